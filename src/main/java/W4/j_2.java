/*
 * Holds an Android Context given at construction.
 */
package W4;

import android.content.Context;

public class j_2 {
    public final Context a;

    public j_2(Context context) {
        this.a = context;
    }
}
