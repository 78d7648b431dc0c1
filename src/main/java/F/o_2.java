/*
 * Carries what a capture request fixes for its output: the crop rect, the rotation in degrees and
 * the sensor-to-buffer Matrix. These are stored by reference, so later changes to the Rect or
 * Matrix show up here.
 */
package F;

import android.graphics.Matrix;
import android.graphics.Rect;

/** A capture request: its crop rect d, rotation e and sensor-to-buffer transform g. */
public class o_2 {
    public final Rect d;
    public final int e;
    public final Matrix g;

    public o_2(Rect cropRect, int rotationDegrees, Matrix sensorToBufferTransform) {
        this.d = cropRect;
        this.e = rotationDegrees;
        this.g = sensorToBufferTransform;
    }
}
