/*
 * Mutable fields with no behaviour; l4.c_2.k returns one.
 */
package Q0;

/** The local version a, the remote version b, and the choice c: -1 local, 1 remote, 0 none. */
public class i {
    public int a;
    public int b;
    public int c;
}
