/*
 * Writes a ByteBuffer to a file, replacing the file's contents.
 */
package l3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class b_2 {
    /** Writes the buffer's remaining bytes to the file. */
    public static void d(ByteBuffer buffer, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Advances the buffer's position by the bytes written; try-with-resources closes the
            // stream even when the write throws.
            out.getChannel().write(buffer);
        }
    }
}
