/*
 * The use case types a feature can require; v_2.n compares them by identity.
 */
package C;

/** The type of a use case. */
public enum g_2 {
    UNDEFINED, PREVIEW, IMAGE_CAPTURE, VIDEO_CAPTURE
}
