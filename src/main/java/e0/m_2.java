/*
 * Declares two callbacks, one for a key id and one for a selection.
 */
package e0;

public interface m_2 {
    void j(h_2 keyId);

    void q(i selection);
}
