/*
 * An options type with no members, passed to n_2's methods.
 */
package P2;

public class k_2 {
}
