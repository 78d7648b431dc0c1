/*
 * Reads Exif from a stream through ExifReader; I.h_2 takes it to get the rotation.
 */
package E0;

import java.io.IOException;
import java.io.InputStream;
import metadata.ExifReader;

public class h_2 extends ExifReader {
    public h_2(InputStream stream) throws IOException {
        super(stream);
    }
}
