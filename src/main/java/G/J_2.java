/*
 * v_2 calls a to test each candidate feature group; d gives an int.
 */
package G;

import C.c_2;

/** Camera info: the lens facing, and whether the camera supports a group of features together. */
public interface J_2 {
    int d();

    boolean a(c_2 featureGroup);
}
