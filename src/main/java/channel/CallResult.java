package channel;

/** The result that the channel hands to a handler with each call. */
public interface CallResult {
}
