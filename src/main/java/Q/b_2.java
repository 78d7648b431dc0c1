/*
 * Wraps a camera image as an ImageResult along with its Exif, size, crop, rotation, transform and
 * capture result. It also keeps the image, format and rotation in its own fields a, c and f.
 */
package Q;

import G.A_2;
import I.h_2;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;
import processing.ImageResult;

/** A packet of a camera image: the image a, its format c and its rotation f, with what describes it. */
public class b_2 extends ImageResult {
    public final Object a;
    public final int c;
    public final int f;

    public b_2(Object image, h_2 exif, int format, Size size, Rect cropRect, int rotationDegrees,
            Matrix sensorToBufferTransform, A_2 cameraCaptureResult) {
        super(image, exif, format, size, cropRect, rotationDegrees, sensorToBufferTransform, cameraCaptureResult);
        // These final fields copy three of the values passed to ImageResult and keep them as given
        // at construction.
        this.a = image;
        this.c = format;
        this.f = rotationDegrees;
    }
}
