/*
 * Records a reader's width, height, format and image limit, and is built only through the static
 * factory a. The closed flag starts false, and J0_2.close sets it.
 */
package A;

/** An image reader of images of one size and format. */
public class e_2 {
    public final int width;
    public final int height;
    public final int format;
    public final int maxImages;
    public boolean closed;

    private e_2(int width, int height, int format, int maxImages) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.maxImages = maxImages;
    }

    /**
     * Passes its arguments straight to the private constructor, so every instance is created here.
     */
    public static e_2 a(int width, int height, int format, int maxImages) {
        return new e_2(width, height, format, maxImages);
    }
}
