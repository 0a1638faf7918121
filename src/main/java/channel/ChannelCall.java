/*
 * Immutable holder of one call's method name, which may be null.
 */
package channel;

/** One call on a method channel. */
public final class ChannelCall {
    public final String method;

    public ChannelCall(String method) {
        this.method = method;
    }
}
