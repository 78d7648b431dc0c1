/*
 * Holds the one Z0_2 use case that isn't supported.
 */
package E;

import A.Z0_2;

/** A use case that isn't supported. */
public class d_2 {
    public final Z0_2 a;

    public d_2(Z0_2 useCase) {
        this.a = useCase;
    }
}
