/*
 * A checked exception carrying a message and the cause of a failed capture.
 */
package A;

/** An image capture failed. */
public class p0_2 extends Exception {
    public p0_2(String message, Throwable cause) {
        super(message, cause);
    }
}
