/*
 * Drains a reference queue for a W4 cleaner. Each dequeued W4.k_2 is cleaned, which removes it
 * from the shared set. The loop ends once the set is empty or the thread is interrupted.
 */
package K;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/** Cleans each reference its queue gives until none is left in the set. */
public class k_2 implements Runnable {
    private final ReferenceQueue<Object> queue;
    private final Set<W4.k_2> cleanables;

    public k_2(ReferenceQueue<Object> queue, Set<W4.k_2> cleanables, int kind) {
        this.queue = queue;
        this.cleanables = cleanables;
    }

    @Override
    public void run() {
        while (!cleanables.isEmpty()) {
            try {
                // Waits at most 60 seconds, so an empty set is noticed even when nothing is
                // enqueued. A timeout returns null, which the instanceof check skips.
                Reference<?> reference = queue.remove(60_000L);
                if (reference instanceof W4.k_2) {
                    ((W4.k_2) reference).a();
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
