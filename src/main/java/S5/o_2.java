/*
 * The only way a handler answers; q_2 encodes whatever it gets.
 */
package S5;

/** The result of a method call. */
public interface o_2 {
    void success(Object result);
}
