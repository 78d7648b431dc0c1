/*
 * Serialises each value as a one-byte type tag followed by its payload, big-endian through
 * DataOutputStream and ByteBuffer defaults, and reads it back by the same tags. Lists and maps
 * carry an int count and nest recursively. PigeonCodec overrides writeValue and readValueOfType to
 * add its own tag, and messages, method calls and success envelopes all go through these two.
 */
package messaging

import S5.m_2
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer

/**
 * Encodes values (null, Boolean, Int, Long, Float and Double, String, List, Map) to bytes and back. A method call
 * is the list [method, arguments]; a success envelope is the list [result].
 */
open class StandardMethodCodec {
    fun encodeMessage(value: Any?): ByteBuffer {
        val bytes = ByteArrayOutputStream()
        writeValue(DataOutputStream(bytes), value)
        // Wraps the written bytes with the position at 0, ready to read or send.
        return ByteBuffer.wrap(bytes.toByteArray())
    }

    /**
     * A null buffer decodes to null without reading. readValue consumes from the buffer's
     * position, so each buffer decodes only once.
     */
    fun decodeMessage(message: ByteBuffer?): Any? = message?.let { readValue(it) }

    fun decodeMethodCall(message: ByteBuffer): m_2 {
        val call = decodeMessage(message) as List<*>
        // The message must be a list of at least two entries with a String name first; otherwise a
        // cast or index error is thrown.
        return m_2(call[0] as String, call[1])
    }

    /**
     * Example: result 5 encodes as tag 12, count 1, tag 3, then 5 as four bytes, ten bytes in all.
     */
    fun encodeSuccessEnvelope(result: Any?): ByteBuffer = encodeMessage(listOf(result))

    protected open fun writeValue(out: DataOutputStream, value: Any?) {
        // Each case writes its tag and then its payload. Int takes 4 bytes and Long 8. Float and
        // Double both become an 8-byte double tagged 6, so a Float reads back as a Double. A
        // String is written as its UTF-8 byte count and then the bytes, so "é" counts 2. Any other
        // type throws.
        when (value) {
            null -> out.write(0)
            // Booleans get two tags and no payload, so true is the single byte 1.
            true -> out.write(1)
            false -> out.write(2)
            is Int -> { out.write(3); out.writeInt(value) }
            is Long -> { out.write(4); out.writeLong(value) }
            is Float, is Double -> { out.write(6); out.writeDouble((value as Number).toDouble()) }
            is String -> value.toByteArray().let { out.write(7); out.writeInt(it.size); out.write(it) }
            is List<*> -> {
                out.write(12)
                out.writeInt(value.size)
                value.forEach { writeValue(out, it) }
            }
            is Map<*, *> -> {
                out.write(13)
                out.writeInt(value.size)
                // Keys and values alternate. The read side fills a HashMap, which doesn't keep the
                // written order.
                value.forEach { (key, item) -> writeValue(out, key); writeValue(out, item) }
            }
            else -> throw IllegalArgumentException("Unsupported value: $value")
        }
    }

    /**
     * Masks the tag so that bytes 128..255 read as positive, which PigeonCodec's tag 128 needs.
     */
    protected fun readValue(buffer: ByteBuffer): Any? = readValueOfType(buffer.get().toInt() and 0xff, buffer)

    protected open fun readValueOfType(type: Int, buffer: ByteBuffer): Any? = when (type) {
        0 -> null
        1 -> true
        2 -> false
        3 -> buffer.int
        4 -> buffer.long
        6 -> buffer.double
        7 -> String(ByteArray(buffer.int).also { buffer.get(it) })
        // Reads the count first, then each element in order; nested values recurse through
        // readValue.
        12 -> MutableList(buffer.int) { readValue(buffer) }
        13 -> HashMap<Any?, Any?>().also { map -> repeat(buffer.int) { map[readValue(buffer)] = readValue(buffer) } }
        else -> throw IllegalArgumentException("Message corrupted: type $type")
    }

    /**
     * The class holds no fields, so one shared instance serves all callers.
     */
    companion object {
        @JvmField
        val INSTANCE = StandardMethodCodec()
    }
}
