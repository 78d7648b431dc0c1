/*
 * Wraps the feature set a camera is asked about; J_2.a takes it, and E.b_2 holds it once accepted.
 */
package C;

import java.util.Set;

/** A group of features a session uses together. */
public class c_2 {
    public final Set a;

    public c_2(Set features) {
        this.a = features;
    }

    @Override
    public String toString() {
        return "FeatureGroup" + a;
    }
}
