/*
 * An IOException type with no message or fields of its own.
 */
package R0;

import java.io.IOException;

public class r_2 extends IOException {
}
