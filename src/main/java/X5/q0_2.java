/*
 * A type with no members, passed to h.b_2.c.
 */
package X5;

public class q0_2 {
}
