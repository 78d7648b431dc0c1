/*
 * Carries a method call's result back over the binary channel. success wraps the result in the
 * codec's one-element success envelope and hands those bytes to the reply that MethodChannel
 * supplied.
 */
package R5;

import S5.o_2;
import java.nio.ByteBuffer;
import messaging.BinaryReply;
import messaging.StandardMethodCodec;

/** The result a channel hands in: it replies to the caller with the encoded envelope. */
public class q_2 implements o_2 {
    private final StandardMethodCodec codec;
    private final BinaryReply reply;

    public q_2(StandardMethodCodec codec, BinaryReply reply) {
        this.codec = codec;
        this.reply = reply;
    }

    @Override
    public void success(Object result) {
        reply.reply(codec.encodeSuccessEnvelope(result));
    }
}
