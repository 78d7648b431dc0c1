/*
 * Declares two no-argument callbacks, l and n.
 */
package M4;

public interface n_2 {
    void l();

    void n();
}
