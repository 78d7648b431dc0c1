/*
 * Both methods take a Context and a module id; k also takes a retry flag.
 */
package l4;

import android.content.Context;

/** Gives a module's local and remote versions. */
public interface b_2 {
    int f(Context context, String moduleId);

    int k(Context context, String moduleId, boolean retry);
}
