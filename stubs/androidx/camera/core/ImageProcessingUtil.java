// Stand-in for CameraX's image processing (CameraX isn't served): YUV_420_888 to rotated RGBA in Java.
package androidx.camera.core;

import A.J0_2;
import A.e_2;
import A.h0_2;
import A.w0_2;
import app.camera.result.ImageProxyPlane.Plane;
import java.nio.ByteBuffer;
import util.YuvEncoder;

public class ImageProcessingUtil {
    /**
     * Writes the YUV image, turned by the rotation, as RGBA into the buffer and gives it as an image
     * of the reader's size; null when the image isn't a YUV_420_888 one or the reader is closed.
     */
    public static h0_2 d(w0_2 image, J0_2 reader, ByteBuffer buffer, int rotationDegrees, boolean onePixelShift) {
        e_2 target = reader.a;
        if (image.c() != 35 || image.e().length != 3 || target.closed) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // onePixelShift is ignored in this stub, whereas CameraX shifts the input by one pixel
        // when it is set.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int tx = x;
                int ty = y;
                if (rotationDegrees == 90) {
                    tx = height - 1 - y;
                    ty = x;
                } else if (rotationDegrees == 180) {
                    tx = width - 1 - x;
                    ty = height - 1 - y;
                } else if (rotationDegrees == 270) {
                    tx = y;
                    ty = width - 1 - x;
                }
                int argb = YuvEncoder.argbAt(image, x, y);
                buffer.putInt((ty * target.width + tx) * 4, argb << 8 | argb >>> 24);
            }
        }
        buffer.rewind();
        return new h0_2(target.width, target.height, new Plane[] {new Plane(buffer, target.width * 4, 4)});
    }
}
