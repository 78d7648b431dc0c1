/*
 * A Runnable that keeps its kind and whose run does nothing for any kind.
 */
package B0;

/** A task chosen by kind; kind 1 does nothing. */
public class p_2 implements Runnable {
    public final int kind;

    public p_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
