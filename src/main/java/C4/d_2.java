/*
 * Declares m, which takes a u_2 container of components and returns an Object.
 */
package C4;

public interface d_2 {
    Object m(u_2 container);
}
