/*
 * Decides which features a session can use on a camera. n checks that a feature's needed use case
 * type appears among the use cases. l walks the preferred features in order and keeps each one
 * that the camera's J_2.a accepts together with the required and already kept ones. group builds
 * the C.c_2 set that those checks run on.
 */
package A;

import B.c_2;
import G.J_2;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Resolves a session's feature group against what the camera supports. */
public class v_2 {
    private final J_2 cameraInfo;

    public v_2(J_2 cameraInfo, int kind) {
        this.cameraInfo = cameraInfo;
    }

    /** An E.e_2 when the use case the feature needs is missing among the use cases, else null. */
    public static E.e_2 n(c_2 feature, List useCases) {
        // A feature that needs no use case can never be missing one.
        if (feature.b == null) {
            return null;
        }
        for (Object useCase : useCases) {
            // The first use case of the needed type ends the search; further use cases of that
            // type change nothing.
            if (C.e_2.a((Z0_2) useCase) == feature.b) {
                return null;
            }
        }
        return new E.e_2(feature.b, feature);
    }

    /**
     * The group of the required features, the chosen ones and as many of the preferred features from
     * index on, in order, as the camera supports with them: an E.b_2, or E.c_2 when unsupported.
     */
    public Object l(z0_2 sessionConfig, List preferred, int index, List chosen) {
        // Base case: every preferred feature has been tried, so the final group is checked once
        // more. This check also gives E.c_2 when the required features alone are unsupported, for
        // example when preferred is empty or every preferred feature was rejected.
        if (index == preferred.size()) {
            C.c_2 group = group(sessionConfig, chosen);
            return cameraInfo.a(group) ? new E.b_2(group) : new E.c_2();
        }
        // Copies chosen so that a rejected candidate leaves the caller's list untouched. Example:
        // with preferred [A, B], where the camera takes A but not A with B, chosen goes from [] to
        // [A] and stays [A], and the result is an E.b_2 of the required features plus A.
        List withNext = new ArrayList(chosen);
        withNext.add(preferred.get(index));
        boolean supported = cameraInfo.a(group(sessionConfig, withNext));
        return l(sessionConfig, preferred, index + 1, supported ? withNext : chosen);
    }

    private static C.c_2 group(z0_2 sessionConfig, List chosen) {
        // LinkedHashSet keeps the required features first, in their set's order, then the chosen
        // ones in order; a chosen feature that is already required is not added twice.
        Set features = new LinkedHashSet(sessionConfig.f);
        features.addAll(chosen);
        return new C.c_2(features);
    }
}
