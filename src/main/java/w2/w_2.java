/*
 * Both fields are final; a is set from the error count and b from the error.
 */
package w2;

import java.io.IOException;

/** A load error: how many errors there have been so far, and this one. */
public class w_2 {
    public final int a;
    public final IOException b;

    public w_2(int errorCount, IOException error) {
        this.a = errorCount;
        this.b = error;
    }
}
