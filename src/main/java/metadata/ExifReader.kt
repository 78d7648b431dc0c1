/*
 * Parses a stream's Exif when constructed; read failures surface as IOException.
 */
package metadata

import android.media.ExifInterface
import java.io.IOException
import java.io.InputStream

/** Reads a JPEG's Exif from a stream. */
open class ExifReader @Throws(IOException::class) constructor(stream: InputStream) {
    val exif = ExifInterface(stream)
}
