/*
 * The message embeds the code, so 404 gives "Response code: 404", and d keeps the code as an int.
 */
package R0;

import java.io.IOException;

/** An HTTP error: the server answered with this response code. */
public class u_2 extends IOException {
    public final int d;

    public u_2(int responseCode) {
        super("Response code: " + responseCode);
        this.d = responseCode;
    }
}
