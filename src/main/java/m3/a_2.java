/*
 * Declares s, which returns an Object.
 */
package m3;

public interface a_2 {
    Object s();
}
