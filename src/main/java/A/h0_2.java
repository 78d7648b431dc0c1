/*
 * Fixes the format at 1 and passes no image info up to w0_2.
 */
package A;

/** An RGBA image (format 1) in one plane of four bytes a pixel. */
public class h0_2 extends w0_2 {
    public h0_2(int width, int height, Plane[] planes) {
        super(width, height, 1, planes, null);
    }
}
