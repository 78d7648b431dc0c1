/*
 * An IOException type with no message or fields of its own.
 */
package M0;

import java.io.IOException;

public class G_2 extends IOException {
}
