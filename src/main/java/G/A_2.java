package G;

/** A camera capture result. */
public interface A_2 {
}
