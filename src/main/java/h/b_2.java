/*
 * Declares c, which takes a q0_2 of link properties.
 */
package h;

import X5.q0_2;

public interface b_2 {
    void c(q0_2 linkProperties);
}
