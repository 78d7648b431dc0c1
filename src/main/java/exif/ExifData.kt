/*
 * Turns the Exif orientation tag into a clockwise rotation in degrees once, at construction. Also
 * holds the normalized rect that I.u_2 maps through.
 */
package exif

import android.graphics.RectF
import android.media.ExifInterface
import metadata.ExifReader

/** An image's Exif, as read by an ExifReader; its rotation among it. */
open class ExifData(reader: ExifReader) {
    /**
     * A missing tag defaults to 1, normal, which falls into else as 0. Mirrored orientations count
     * only their turn, so TRANSPOSE gives 90, FLIP_VERTICAL gives 180 and FLIP_HORIZONTAL gives 0.
     */
    val rotation: Int = when (reader.exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
        ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
        ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
        ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
        else -> 0
    }
}

/**
 * A single shared RectF, the square from -1 to 1 centred on the origin.
 */
object Transforms {
    @JvmField
    val NORMALIZED_RECT = RectF(-1f, -1f, 1f, 1f)
}
