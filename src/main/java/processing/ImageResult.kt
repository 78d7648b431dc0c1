package processing

import android.graphics.Matrix
import android.graphics.Rect
import android.util.Size
import exif.ExifData

/** A processed image (a camera image or its bytes) with what describes it. */
open class ImageResult(
    val data: Any?,
    val exif: ExifData?,
    val format: Int,
    val size: Size,
    val cropRect: Rect,
    val rotationDegrees: Int,
    val sensorToBufferTransform: Matrix,
    val cameraCaptureResult: Any?
)
