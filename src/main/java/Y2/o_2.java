/*
 * Declares h, which returns an Object.
 */
package Y2;

public interface o_2 {
    Object h();
}
