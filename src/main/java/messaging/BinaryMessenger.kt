/*
 * The messaging contract. send writes bytes to a named channel, optionally with a BinaryReply for
 * the answer, and setMessageHandler registers what answers a channel, optionally on a TaskQueue. A
 * handler answers by calling its BinaryReply, and a null buffer there is a valid reply.
 */
package messaging

import dispatch.TaskQueue
import java.nio.ByteBuffer

/** Sends binary messages on named channels and delivers incoming ones to the handler of their channel. */
interface BinaryMessenger {
    fun send(channel: String, message: ByteBuffer?)

    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)

    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    /**
     * In DartMessenger, a null handler removes the channel's registration.
     */
    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?, taskQueue: TaskQueue?)

    fun makeBackgroundTaskQueue(options: TaskQueueOptions): TaskQueue
}

fun interface BinaryMessageHandler {
    fun onMessage(message: ByteBuffer?, reply: BinaryReply)
}

fun interface BinaryReply {
    fun reply(reply: ByteBuffer?)
}

class TaskQueueOptions
