/*
 * The outcome v_2.n returns when a feature's needed use case type is absent; toString joins the
 * two values into a sentence.
 */
package E;

/** A use case of type a must be added for feature b. */
public class e_2 {
    public final Object a;
    public final Object b;

    public e_2(Object missing, Object feature) {
        this.a = missing;
        this.b = feature;
    }

    @Override
    public String toString() {
        return a + " must be added for " + b;
    }
}
