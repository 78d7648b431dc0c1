/*
 * Sends debug messages to the Android log under a tag.
 */
package I;

import android.util.Log;

public class s_2 {
    /** Logs a debug message. */
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
