/*
 * Holds the given MessageDigest by reference, so its running state is the caller's object.
 */
package T2;

import java.security.MessageDigest;

public class g_2 {
    public final MessageDigest a;

    public g_2(MessageDigest digest) {
        this.a = digest;
    }
}
