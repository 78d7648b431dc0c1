/*
 * An ArrayList subtype that adds nothing, so it behaves as a plain list.
 */
package x4;

import java.util.ArrayList;

public class E_2<T> extends ArrayList<T> {
}
