/*
 * Extends CallResult, so the result a handler receives can carry success, error and notImplemented
 * outcomes.
 */
package reply;

import channel.CallResult;

/** Answers one call. The Flutter side hands one in with each call. */
public interface ChannelReply extends CallResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
