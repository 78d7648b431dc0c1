/*
 * The callbacks that ReplyCallback settles, plus the Pigeon value object that PigeonCodec encodes.
 */
package cos

/** The plug-in's answer to Dart; the caller hands it in. */
interface PluginResult {
    fun success(result: Any?)

    fun error(error: Throwable)
}

/** A value object of the plug-in's Pigeon API. */
data class PigeonReply(val fields: List<Any?>)
