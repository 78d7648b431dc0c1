/*
 * Holds the capture result that an image's info refers to.
 */
package L;

import G.A_2;

/** An image's info, holding its capture result a. */
public class c_2 {
    public final A_2 a;

    public c_2(A_2 captureResult) {
        this.a = captureResult;
    }
}
