/*
 * A type with no members, passed to m_2.j as a key id.
 */
package e0;

public class h_2 {
}
