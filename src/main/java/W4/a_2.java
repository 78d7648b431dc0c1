/*
 * The state that a cleaner thread and its W4.k_2 references share. The set is synchronized, so
 * K.k_2 and W4.k_2 can use it from different threads without interleaving calls.
 */
package W4;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** A cleaner: its reference queue a and its cleanables b. */
public class a_2 {
    public final ReferenceQueue<Object> a = new ReferenceQueue<>();
    public final Set<k_2> b = Collections.synchronizedSet(new HashSet<>());
}
