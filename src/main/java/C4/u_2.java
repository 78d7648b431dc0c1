/*
 * Holds a fixed list of components and finds one by class.
 */
package C4;

import java.util.Arrays;
import java.util.List;

/** A container of components. */
public class u_2 {
    private final List<Object> components;

    public u_2(Object... components) {
        this.components = Arrays.asList(components);
    }

    /** The component of the class, or null. */
    public Object a(Class<?> type) {
        // Order decides ties: with components ["x", 1], a(Object.class) returns "x". No match, or
        // no components, gives null.
        for (Object component : components) {
            if (type.isInstance(component)) {
                return component;
            }
        }
        return null;
    }
}
