/*
 * Declares a, which takes a bitmap pool and a Bitmap.
 */
package e3;

import S2.a_2;
import android.graphics.Bitmap;

public interface m_2 {
    void a(a_2 bitmapPool, Bitmap bitmap);
}
