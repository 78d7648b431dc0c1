/*
 * Holds a fallback's type code and its duration in milliseconds, as given.
 */
package Z1;

/** A fallback: its type and how long it lasts. */
public class f_2 {
    public final int a;
    public final long b;

    public f_2(int type, long durationMs) {
        this.a = type;
        this.b = durationMs;
    }
}
