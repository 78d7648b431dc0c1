/*
 * Represents a camera image in memory. Width, height and format are fixed at construction, and
 * each plane holds its bytes with row and pixel stride. close only flips isClosed, so later
 * readers can tell the image is done.
 */
package app.camera.result

import java.nio.ByteBuffer

/** An image that is closed once it is no longer needed. */
interface CloseableImage {
    fun close()
}

/** A camera image held in byte buffers: its size, format, planes and image info. */
open class ImageProxyPlane(
    val width: Int,
    val height: Int,
    val format: Int,
    private val planes: Array<Plane>,
    val imageInfo: Any?
) : CloseableImage {
    /**
     * The private setter makes close the only way this turns true, and nothing turns it back.
     */
    var isClosed = false
        private set

    fun getPlanes(): Array<Plane> = planes

    override fun close() {
        isClosed = true
    }

    /** One plane of the image: its bytes and how they are laid out. */
    class Plane(private val buffer: ByteBuffer, val rowStride: Int, val pixelStride: Int) {
        fun getBuffer(): ByteBuffer = buffer

        /**
         * Returns the same buffer as getBuffer, under a short name.
         */
        fun c(): ByteBuffer = buffer
    }
}
