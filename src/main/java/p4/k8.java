/*
 * Lets callers reject a required argument early, with a message of their own.
 */
package p4;

public class k8 {
    /** Throws NullPointerException with the message when the object is null. */
    public static void e(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
