/*
 * Turns a camera image into a Bitmap. Format 1 has its first plane's pixels copied straight in.
 * The two formats b accepts are decoded as compressed bytes, and any other format throws. Each
 * path rewinds the buffer after reading it, so later readers start at position zero.
 */
package p4;

import A.w0_2;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.nio.ByteBuffer;

public class e1_2 {
    /** The image as a Bitmap: RGBA pixels copied, JPEG bytes decoded. */
    public static Bitmap a(w0_2 image) {
        ByteBuffer buffer = image.e()[0].c();
        // Rewinding first makes reading start at zero, whatever position an earlier reader left.
        buffer.rewind();
        if (image.c() == 1) {
            Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            buffer.rewind();
            return bitmap;
        }
        if (!b(image.c())) {
            throw new UnsupportedOperationException("Unsupported image format: " + image.c());
        }
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        buffer.rewind();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new UnsupportedOperationException("Decode jpeg failed");
        }
        return bitmap;
    }

    /** Whether the format is a JPEG one. */
    public static boolean b(int format) {
        return format == 256 || format == 4101;
    }
}
