/*
 * Pairs a use case with its g_2 type, which C.e_2.a reads back and toString prints.
 */
package A;

import C.g_2;

/** A use case of the given type. */
public class Z0_2 {
    public final g_2 a;

    public Z0_2(g_2 type) {
        this.a = type;
    }

    @Override
    public String toString() {
        return "UseCase[" + a + "]";
    }
}
