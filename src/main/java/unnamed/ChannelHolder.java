/*
 * Holds one final MessageSink, set at construction, through which a channel answer goes.
 */
package unnamed;

public final class ChannelHolder {

    public final MessageSink channel;

    public ChannelHolder(MessageSink channel) {
        this.channel = channel;
    }
}
