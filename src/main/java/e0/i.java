/*
 * A type with no members, passed to m_2.q.
 */
package e0;

public class i {
}
