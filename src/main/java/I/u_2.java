/*
 * Rotation helpers: k folds any angle into 0..359, d tells whether a turn swaps width and height,
 * and a builds a Matrix through the normalized rect.
 */
package I;

import android.graphics.Matrix;
import android.graphics.RectF;
import exif.Transforms;

public class u_2 {
    /** The degrees within 0..359. */
    public static int k(int degrees) {
        // The second modulo corrects Java's negative remainders: -90 gives -90 + 360 = 270, then
        // 270 % 360 = 270.
        return (degrees % 360 + 360) % 360;
    }

    /** Whether a turn by the degrees swaps width and height. */
    public static boolean d(int degrees) {
        // Expects degrees already folded by k; -90 or 450 give false.
        return degrees == 90 || degrees == 270;
    }

    /** The matrix that maps the source rect onto the destination rect, turned by the degrees. */
    public static Matrix a(RectF source, RectF destination, int degrees, boolean mirror) {
        Matrix matrix = new Matrix();
        // Maps through the rect from -1 to 1 so that the rotation and mirror turn about the
        // origin, which is the centre of both rects.
        matrix.setRectToRect(source, Transforms.NORMALIZED_RECT, Matrix.ScaleToFit.FILL);
        matrix.postRotate(degrees);
        if (mirror) {
            // Mirrors after the turn, so it flips the rotated image along its horizontal axis.
            matrix.postScale(-1, 1);
        }
        Matrix toDestination = new Matrix();
        toDestination.setRectToRect(Transforms.NORMALIZED_RECT, destination, Matrix.ScaleToFit.FILL);
        matrix.postConcat(toDestination);
        return matrix;
    }
}
