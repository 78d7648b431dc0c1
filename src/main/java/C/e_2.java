/*
 * Reads a use case's type for v_2.n to compare against a feature's needed type.
 */
package C;

import A.Z0_2;

public class e_2 {
    /** The type of a use case. */
    public static g_2 a(Z0_2 useCase) {
        return useCase.a;
    }
}
