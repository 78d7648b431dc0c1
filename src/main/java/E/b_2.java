/*
 * The success outcome of v_2.l, holding the C.c_2 group the camera accepted.
 */
package E;

import C.c_2;

/** A resolved feature group. */
public class b_2 {
    public final c_2 a;

    public b_2(c_2 group) {
        this.a = group;
    }
}
