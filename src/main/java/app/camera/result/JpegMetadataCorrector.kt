/*
 * Looks up IncorrectJpegMetadataQuirk once, at construction, through Quirks.get. Also declares the
 * exception type for image encode failures.
 */
package app.camera.result

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import impl.Quirks

/** Holds the device's IncorrectJpegMetadataQuirk, or null when the device has none. */
class JpegMetadataCorrector(quirks: Quirks) {
    val quirk: IncorrectJpegMetadataQuirk? = quirks.get(IncorrectJpegMetadataQuirk::class.java)
}

class ImageEncodeException(message: String, cause: Throwable) : Exception(message, cause)
