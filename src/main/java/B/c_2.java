/*
 * Names a feature and the use case type it needs. v_2.n reads b, and toString gives only the name.
 */
package B;

import C.g_2;

/** A feature, and the type of use case it needs (null when it needs none). */
public class c_2 {
    public final String a;
    public final g_2 b;

    public c_2(String name, g_2 requiredUseCase) {
        this.a = name;
        this.b = requiredUseCase;
    }

    @Override
    public String toString() {
        return a;
    }
}
