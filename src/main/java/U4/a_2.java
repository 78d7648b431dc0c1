/*
 * A capture result with no data, tagged by kind.
 */
package U4;

import G.A_2;

/** The empty capture result. */
public class a_2 implements A_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }
}
