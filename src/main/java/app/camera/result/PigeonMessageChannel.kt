/*
 * Sends Pigeon messages and routes their replies. send encodes the message with PigeonCodec, and
 * the decoded reply goes to a ReplyCallback. A kind 19 callback turns the raw reply into a Result
 * and passes it to a second ReplyCallback, which settles a PluginResult.
 */
package app.camera.result

import cos.PigeonCodec
import cos.PluginResult
import dispatch.TaskQueue
import messaging.BinaryMessenger

/** A channel of the plug-in's Pigeon API: sends encoded messages and decodes their replies. */
class PigeonMessageChannel(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: PigeonCodec,
    taskQueue: TaskQueue?,
    val kind: Int
) {
    fun send(message: Any?, reply: ReplyCallback) {
        // A null reply buffer decodes to null, which a kind 19 ReplyCallback reports as the
        // channel error.
        messenger.send(name, codec.encodeMessage(message)) { reply.reply(codec.decodeMessage(it)) }
    }
}

/**
 * Takes a reply. Kind 19 turns a Pigeon reply into an outcome for the ReplyCallback it wraps; any other
 * kind hands an outcome to its PluginResult.
 */
class ReplyCallback(val payload: Any?, val kind: Int) {
    fun reply(value: Any?) {
        if (kind == 19) {
            val outcome = when {
                // A one-element list is a success. Three elements are the code, message and
                // details of an error. Anything else, null included, means no handler answered.
                value is List<*> && value.size == 1 -> Result.success(value[0])
                value is List<*> && value.size == 3 ->
                    Result.failure(FlutterError(value[0] as String, value[1] as String?, value[2]))
                else -> Result.failure(FlutterError("channel-error", "Unable to establish connection on channel.", ""))
            }
            (payload as ReplyCallback).reply(outcome)
            return
        }
        // Any kind but 19 expects payload to be a PluginResult and value to be a Result, as a kind
        // 19 callback hands over.
        val pluginResult = payload as PluginResult
        (value as Result<*>).fold({ pluginResult.success(it) }, { pluginResult.error(it) })
    }

    /** An error the other side of the channel reported. */
    class FlutterError(val code: String, message: String?, val details: Any?) : RuntimeException(message)
}
