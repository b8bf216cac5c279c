/*
 * Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib): only the callback of RongIM.connect and its
 * error codes.
 */
package io.rong.imlib;

public class RongIMClient {
    public abstract static class ConnectCallback {
        /** Connected; userId is the chat user the token belongs to. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        /** The token is not one the app's server issued (or no longer valid). */
        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        /** The chat server gave an answer that is not a connection. */
        UNKNOWN(-1, "unknown error."),
        /** The chat server could not be reached. */
        RC_NET_UNAVAILABLE(30002, "Network is unavailable.");

        private final int mCode;
        private final String mMessage;

        ErrorCode(int code, String message) {
            mCode = code;
            mMessage = message;
        }

        public int getValue() {
            return mCode;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}
