/*
 * Stores a kind; apply_2 returns its argument unchanged whatever that kind is.
 */
package A;

/** A function chosen by kind; kind 13 gives each item as the Bundle it already is. */
public class k0_2 {
    public final int kind;

    public k0_2(int kind) {
        this.kind = kind;
    }

    public Object apply_2(Object item) {
        return item;
    }
}
