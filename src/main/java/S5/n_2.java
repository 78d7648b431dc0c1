/*
 * MethodChannel hands each decoded call to this handler together with a q_2 result.
 */
package S5;

/** Handles the method calls of a channel. */
public interface n_2 {
    void onMethodCall(m_2 call, o_2 result);
}
