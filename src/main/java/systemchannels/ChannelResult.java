/*
 * Answers a method call by encoding its outcome with DefaultMessageCodec and handing the bytes to
 * reply; owner and kind are kept as given.
 */
package systemchannels;

/**
 * Encodes the answer to a method call and sends it back through the reply; kind tells the codec side.
 */
public class ChannelResult implements io.flutter.plugin.common.MethodChannel.Result {
    public final int kind;
    public final Object owner;
    public final channels.ByteReply reply;
    /**
     * The last outcome: the success result or the error message; notImplemented leaves it as it
     * was.
     */
    public Object answer;

    public ChannelResult(int kind, Object owner, channels.ByteReply reply) {
        this.kind = kind;
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void success(Object result) {
        this.answer = result;
        // A success goes out as a one-element list, so a result of 7 is sent as [7].
        this.reply.reply(new channels.DefaultMessageCodec().encodeMessage(new java.util.ArrayList(java.util.Collections.singletonList(result))));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        this.answer = errorMessage;
        // An error goes out as the three-element list [code, message, details].
        this.reply.reply(new channels.DefaultMessageCodec().encodeMessage(new java.util.ArrayList(java.util.Arrays.asList(errorCode, errorMessage, errorDetails))));
    }

    @Override
    public void notImplemented() {
        // Not implemented is answered with null instead of encoded bytes.
        this.reply.reply(null);
    }
}
