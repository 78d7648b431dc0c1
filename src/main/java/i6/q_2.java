/*
 * A shared, immutable, empty raw List; adding to it throws.
 */
package i6;

import java.util.Collections;
import java.util.List;

public class q_2 {
    public static final List a = Collections.emptyList();
}
