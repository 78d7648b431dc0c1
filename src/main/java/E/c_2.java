package E;

/** The camera doesn't support the feature group. */
public class c_2 {
}
