package com.obvovik.commonlib.network;

/**
 * The answer to one request, delivered on the main thread: the whole reply body when the server reports
 * success, else the server's code (or a transport error's) and its message.
 */
public interface CommonHttpResponser {
    void onSuccess(String result);

    void onFailed(String code, String message);
}
