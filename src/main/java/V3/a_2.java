/*
 * Declares g, which returns a long.
 */
package V3;

public interface a_2 {
    long g();
}
