/*
 * C picks the encode strategy from the options; f writes data to a file and returns a boolean.
 */
package P2;

import java.io.File;

/** Encodes a resource's data to a file. */
public interface n_2 {
    c_2 C(k_2 options);

    boolean f(Object data, File file, k_2 options);
}
