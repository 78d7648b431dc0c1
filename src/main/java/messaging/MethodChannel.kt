/*
 * Registers method-call handlers on a named channel. Incoming bytes are decoded into an m_2 call,
 * and the handler answers through an R5.q_2 that encodes the result and replies.
 */
package messaging

import S5.n_2
import dispatch.TaskQueue

/** A channel of method calls: decodes each call for its handler and encodes the handler's result. */
class MethodChannel(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: StandardMethodCodec,
    private val taskQueue: TaskQueue?
) {
    fun setMethodCallHandler(handler: n_2?) {
        // A null handler gives a null message handler, which unregisters the channel.
        val messageHandler = handler?.let {
            // message!! throws NullPointerException on a null message before the handler is
            // called.
            BinaryMessageHandler { message, reply ->
                it.onMethodCall(codec.decodeMethodCall(message!!), R5.q_2(codec, reply))
            }
        }
        messenger.setMessageHandler(name, messageHandler, taskQueue)
    }
}
