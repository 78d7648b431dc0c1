/*
 * Pairs a capture request with the image it produced, both held as given.
 */
package F;

import A.w0_2;

/** A capture's input: its request a and image b. */
public class d_2 {
    public final o_2 a;
    public final w0_2 b;

    public d_2(o_2 request, w0_2 image) {
        this.a = request;
        this.b = image;
    }
}
