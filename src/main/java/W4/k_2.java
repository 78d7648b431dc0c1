/*
 * Links an object to a cleanup task: once the referent is only phantom reachable, the reference is
 * enqueued, and a() runs the task.
 */
package W4;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/** A phantom reference that, once cleaned, leaves its set and runs its task. */
public class k_2 extends PhantomReference<Object> {
    private final Set<k_2> cleanables;
    private final Runnable task;

    public k_2(Object referent, ReferenceQueue<Object> queue, Set<k_2> cleanables, Runnable task) {
        super(referent, queue);
        this.cleanables = cleanables;
        this.task = task;
    }

    public void a() {
        // Only the call that removes this reference from the set runs the task, so the task runs
        // at most once.
        if (cleanables.remove(this)) {
            task.run();
        }
    }
}
