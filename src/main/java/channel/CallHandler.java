/*
 * The contract each named method channel's handler implements.
 */
package channel;

/** Answers the calls that arrive on one method channel. */
public interface CallHandler {
    void onMethodCall(ChannelCall call, CallResult result);
}
