/*
 * Exposes Quirks lookup as b. The static a starts with no quirks, so b on it returns null for
 * every class until a is replaced.
 */
package N;

import impl.Quirks;
import java.util.Collections;
import java.util.List;

/** The device's quirks; a holds those of this device. */
public class a_2 extends Quirks {
    public static a_2 a = new a_2(Collections.emptyList());

    public a_2(List<Object> quirks) {
        super(quirks);
    }

    public <T> T b(Class<T> type) {
        return get(type);
    }
}
