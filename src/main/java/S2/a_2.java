/*
 * A type with no members, passed to e3.m_2 as a bitmap pool.
 */
package S2;

public class a_2 {
}
