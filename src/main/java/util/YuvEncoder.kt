/*
 * Converts a crop of a three-plane image to JPEG bytes. argbAt turns each pixel into a colour, and
 * a Bitmap compresses the pixels. The JPEG then passes through a temporary file so ExifInterface
 * can add the orientation tag. The crop is checked first, so argbAt only sees coordinates inside
 * the image.
 */
package util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.media.ExifInterface
import app.camera.result.ImageProxyPlane
import codec.EncodeFailedException
import java.io.ByteArrayOutputStream
import java.io.File

/** Encodes YUV_420_888 camera images to JPEG. */
object YuvEncoder {
    /** The JPEG bytes of the image's crop, with the rotation in their Exif orientation. */
    @JvmStatic
    @Throws(EncodeFailedException::class)
    fun yuvToJpegByteArray(image: ImageProxyPlane, cropRect: Rect, quality: Int, rotationDegrees: Int): ByteArray {
        // An empty crop would make a zero-size Bitmap, and a crop past the edges would read
        // outside the planes.
        if (cropRect.isEmpty || !Rect(0, 0, image.width, image.height).contains(cropRect)) {
            throw EncodeFailedException("Crop rect $cropRect is outside the ${image.width}x${image.height} image")
        }
        val width = cropRect.width()
        // Index i maps to crop column i % width and row i / width; in a 640-wide crop at (100,
        // 50), index 641 reads pixel (101, 51).
        val pixels = IntArray(width * cropRect.height()) { argbAt(image, cropRect.left + it % width, cropRect.top + it / width) }
        val bitmap = Bitmap.createBitmap(pixels, width, cropRect.height(), Bitmap.Config.ARGB_8888)
        val jpeg = ByteArrayOutputStream()
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg) || jpeg.size() == 0) {
            throw EncodeFailedException("Bitmap failed to encode JPEG")
        }
        val file = File.createTempFile("yuv", ".jpg")
        try {
            file.writeBytes(jpeg.toByteArray())
            val exif = ExifInterface(file)
            // Rotation is recorded as a tag rather than applied to the pixels, so the JPEG keeps
            // the crop's size.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation(rotationDegrees).toString())
            exif.saveAttributes()
            return file.readBytes()
        } catch (e: Exception) {
            throw EncodeFailedException("Failed to write Exif", e)
        } finally {
            file.delete()
        }
    }

    /**
     * Only exactly 90, 180 and 270 are tagged as rotated; angles such as -90 or 360 fall to
     * normal.
     */
    private fun orientation(rotationDegrees: Int) = when (rotationDegrees) {
        90 -> ExifInterface.ORIENTATION_ROTATE_90
        180 -> ExifInterface.ORIENTATION_ROTATE_180
        270 -> ExifInterface.ORIENTATION_ROTATE_270
        else -> ExifInterface.ORIENTATION_NORMAL
    }

    /** The colour of the pixel at (x, y) of a YUV_420_888 image. */
    @JvmStatic
    fun argbAt(image: ImageProxyPlane, x: Int, y: Int): Int {
        val (yPlane, uPlane, vPlane) = image.getPlanes()
        val luma = yPlane.getBuffer().get(y * yPlane.rowStride + x * yPlane.pixelStride).toInt() and 0xff
        // Chroma is read at (x / 2, y / 2), so one sample serves each 2×2 block, and it is centred
        // by subtracting 128: chroma bytes 90 and 240 give cb -38 and cr 112.
        val cb = (uPlane.getBuffer().get(y / 2 * uPlane.rowStride + x / 2 * uPlane.pixelStride).toInt() and 0xff) - 128
        val cr = (vPlane.getBuffer().get(y / 2 * vPlane.rowStride + x / 2 * vPlane.pixelStride).toInt() and 0xff) - 128
        // Each channel is truncated and clamped to 0..255. Luma 81 with that cb and cr gives red
        // 81 + 1.402 × 112 ≈ 238, green ≈ 14 and blue ≈ 13.
        return Color.rgb(
            (luma + 1.402f * cr).toInt().coerceIn(0, 255),
            (luma - 0.344f * cb - 0.714f * cr).toInt().coerceIn(0, 255),
            (luma + 1.772f * cb).toInt().coerceIn(0, 255)
        )
    }
}
