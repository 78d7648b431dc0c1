/*
 * Holds one e_2 reader; close() marks that reader done by setting its closed flag.
 */
package A;

/** Wraps an image reader so that closing it closes the reader. */
public class J0_2 {
    public final e_2 a;

    public J0_2(e_2 reader) {
        this.a = reader;
    }

    public void close() {
        a.closed = true;
    }
}
