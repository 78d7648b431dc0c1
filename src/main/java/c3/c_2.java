/*
 * Builds the nested holders a GIF drawable reads its data through. The constructor wraps the bytes
 * in a Decoder, the Decoder in a FrameLoader and that in a State, so a.a.a.d reaches the original
 * buffer.
 */
package c3;

import java.nio.ByteBuffer;

/** A GIF drawable: its state a holds the frame loader, whose decoder holds the GIF bytes d. */
public class c_2 {
    public final State a;

    public c_2(ByteBuffer gifData) {
        // The buffer is kept, not copied, so its position and contents are shared with the caller.
        this.a = new State(new FrameLoader(new Decoder(gifData)));
    }

    public static class State {
        public final FrameLoader a;

        State(FrameLoader frameLoader) {
            this.a = frameLoader;
        }
    }

    public static class FrameLoader {
        public final Decoder a;

        FrameLoader(Decoder decoder) {
            this.a = decoder;
        }
    }

    public static class Decoder {
        public final ByteBuffer d;

        Decoder(ByteBuffer data) {
            this.d = data;
        }
    }
}
