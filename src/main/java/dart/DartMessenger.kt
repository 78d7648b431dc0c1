/*
 * Keeps one handler and an optional task queue per channel name. send looks up the channel's
 * handler, runs it on that queue or on the caller's thread, and passes the handler's reply to the
 * callback. DartExecutor delegates BinaryMessenger to a ResultAdapter built over the
 * DartMessenger.
 */
package dart

// Stand-in for the engine's Dart side, which is a host that isn't here: a message sent on a channel loops
// back to the handler registered on that channel, and the handler's reply goes back to the sender.

import app.camera.result.ResultAdapter
import dispatch.TaskQueue
import messaging.BinaryMessageHandler
import messaging.BinaryMessenger
import messaging.BinaryReply
import messaging.TaskQueueOptions
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class DartMessenger {
    private val handlers = ConcurrentHashMap<String, Pair<BinaryMessageHandler, TaskQueue?>>()

    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?, taskQueue: TaskQueue?) {
        // A null handler unregisters the channel; a new handler replaces the old one.
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler to taskQueue
    }

    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?) {
        // With no handler, the callback gets null, which a kind 19 ReplyCallback treats as a
        // channel error.
        val (handler, taskQueue) = handlers[channel] ?: return callback?.reply(null) ?: Unit
        val delivery = Runnable { handler.onMessage(message) { callback?.reply(it) } }
        // Without a queue the handler runs on the sending thread, so a reply may arrive before
        // send returns.
        if (taskQueue == null) delivery.run() else taskQueue.execute(delivery)
    }

    /**
     * Each call makes a new single-thread queue whose daemon thread doesn't keep the JVM alive;
     * options are not read.
     */
    fun makeBackgroundTaskQueue(options: TaskQueueOptions): TaskQueue =
        TaskQueue(Executors.newSingleThreadExecutor { Thread(it, "DartMessenger").apply { isDaemon = true } })
}

/** The engine's messenger: a BinaryMessenger over a DartMessenger. */
class DartExecutor(val dartMessenger: DartMessenger) : BinaryMessenger by ResultAdapter(dartMessenger, 0)
