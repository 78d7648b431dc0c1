/*
 * The returned Q0.i holds both versions and which one was chosen.
 */
package l4;

import Q0.i;
import android.content.Context;

/** Chooses between the local and the remote version of a module. */
public interface c_2 {
    i k(Context context, String moduleId, b_2 versions);
}
