/*
 * Holds a session's required feature set, ordered preferred features and use cases as given,
 * without copying them; v_2 reads f when it builds feature groups.
 */
package A;

import java.util.List;
import java.util.Set;

/** A session config: its required features f, preferred features c and use cases d. */
public class z0_2 {
    public final Set f;
    public final List c;
    public final List d;

    public z0_2(Set requiredFeatures, List preferredFeatures, List useCases) {
        this.f = requiredFeatures;
        this.c = preferredFeatures;
        this.d = useCases;
    }
}
