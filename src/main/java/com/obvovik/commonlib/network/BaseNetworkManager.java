/*
 * Runs each request on a shared cached thread pool, reads the reply as text and takes code and
 * message from its JSON. It then posts the outcome to the main looper, so the responder's
 * callbacks run on the main thread. getInstance gives the one shared manager, and send builds the
 * URL or form body from encode. sendRequest turns any thrown error, including a reply that is not
 * JSON, into NETWORK_ERROR with the exception's message.
 */
package com.obvovik.commonlib.network;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the app's requests on a worker thread and hands each reply to the main thread. Replies are
 * {"code", "message", "data"}; code {@link #SUCCESS_CODE} goes to onSuccess with the whole body, any other
 * code to onFailed(code, message).
 */
public class BaseNetworkManager {
    public enum HTTP_REQUEST_TYPE {
        GET, POST
    }

    public static final String SUCCESS_CODE = "y200";
    /** Code passed to onFailed when no reply could be read. */
    public static final String NETWORK_ERROR = "-1";

    private static BaseNetworkManager sInstance;

    /**
     * Cached pool: a request that finds no idle thread gets a new one, so requests run in parallel
     * and replies can arrive in any order.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized BaseNetworkManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaseNetworkManager();
        }
        return sInstance;
    }

    public void sendRequest(final HTTP_REQUEST_TYPE type, final String url, final Map<String, String> params,
                            final CommonHttpResponser responser) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null if send throws, so onSuccess only ever gets a body that parsed as
                // JSON and carried the success code.
                String body = null;
                String code;
                String message;
                try {
                    body = send(type, url, params);
                    JSONObject reply = new JSONObject(body);
                    // optString returns a default for a missing key, and that default never equals
                    // SUCCESS_CODE, so such a reply goes to onFailed.
                    code = reply.optString("code");
                    message = reply.optString("message");
                } catch (Exception e) {
                    code = NETWORK_ERROR;
                    // String.valueOf keeps message non-null; an exception without a message gives
                    // the text "null".
                    message = String.valueOf(e.getMessage());
                }
                deliver(responser, body, code, message);
            }
        });
    }

    private void deliver(final CommonHttpResponser responser, final String body, final String code,
                         final String message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With a null responder the request is still sent and only the callback is
                // dropped.
                if (responser == null) {
                    return;
                }
                if (SUCCESS_CODE.equals(code)) {
                    responser.onSuccess(body);
                } else {
                    responser.onFailed(code, message);
                }
            }
        });
    }

    private static String send(HTTP_REQUEST_TYPE type, String url, Map<String, String> params) throws Exception {
        String query = encode(params);
        if (type == HTTP_REQUEST_TYPE.GET && query.length() > 0) {
            // GET params join the URL directly after a trailing ? or &, after & when a query
            // already exists, and otherwise after ?; for example "a?x=1" with {y: 2} becomes
            // "a?x=1&y=2".
            url += url.endsWith("?") || url.endsWith("&") ? query : (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(type.name());
            if (type == HTTP_REQUEST_TYPE.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // For codes of 400 and up the error stream is read, so a server's JSON error body
            // still yields its code and message; a null stream leaves the body empty, which then
            // fails JSON parsing and ends as NETWORK_ERROR.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            // Runs after the body has been read, on success and on error alike.
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, in the map's iteration order; a null
                // value is sent as the key and = with nothing after it.
                query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        return query.toString();
    }
}
