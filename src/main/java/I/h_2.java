/*
 * Exposes, as b, the rotation ExifData maps from an E0.h_2 reader's orientation tag: always 0, 90,
 * 180 or 270.
 */
package I;

import exif.ExifData;

public class h_2 extends ExifData {
    public h_2(E0.h_2 reader) {
        super(reader);
    }

    /** The image's rotation in degrees. */
    public int b() {
        return getRotation();
    }
}
