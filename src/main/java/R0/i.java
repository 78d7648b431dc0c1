/*
 * Carries an integer reason code and no message.
 */
package R0;

import java.io.IOException;

/** A data source error with its reason. */
public class i extends IOException {
    public final int a;

    public i(int reason) {
        this.a = reason;
    }
}
