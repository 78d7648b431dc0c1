/*
 * Extends the standard codec with one extra type: a PigeonReply is written as tag 128 followed by
 * its fields list, and is read back from that tag.
 */
package cos

import messaging.StandardMethodCodec
import java.io.DataOutputStream
import java.nio.ByteBuffer

/** The message codec of the plug-in's channel: the standard values and PigeonReply. */
class PigeonCodec : StandardMethodCodec() {
    override fun writeValue(out: DataOutputStream, value: Any?) {
        if (value is PigeonReply) {
            out.write(PIGEON_REPLY)
            // Writes the fields through writeValue itself, so each field must be a standard value
            // or a nested PigeonReply.
            writeValue(out, value.fields)
        } else {
            super.writeValue(out, value)
        }
    }

    /**
     * Reads the list that follows the tag; a value that isn't a list fails the cast.
     */
    override fun readValueOfType(type: Int, buffer: ByteBuffer): Any? =
        if (type == PIGEON_REPLY) PigeonReply(readValue(buffer) as List<Any?>) else super.readValueOfType(type, buffer)

    companion object {
        // Written with out.write as one byte; readValue masks it with 0xff back to 128, not -128.
        private const val PIGEON_REPLY = 128

        @JvmField
        val INSTANCE = PigeonCodec()
    }
}
