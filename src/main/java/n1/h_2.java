/*
 * A single-method interface, so callers can pass a lambda for it.
 */
package n1;

/** Says whether a fallback of the given type is available. */
public interface h_2 {
    boolean a(int type);
}
