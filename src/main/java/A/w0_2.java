/*
 * Gives short accessor names to ImageProxyPlane's format, planes and image info, each returning
 * the base class value unchanged.
 */
package A;

import app.camera.result.ImageProxyPlane;

/** A camera image: c() its format, e() its planes, h() its image info. */
public class w0_2 extends ImageProxyPlane {
    public w0_2(int width, int height, int format, Plane[] planes, Object imageInfo) {
        super(width, height, format, planes, imageInfo);
    }

    public int c() {
        return getFormat();
    }

    public Plane[] e() {
        return getPlanes();
    }

    /**
     * May be null; h0_2 always passes none.
     */
    public Object h() {
        return getImageInfo();
    }
}
