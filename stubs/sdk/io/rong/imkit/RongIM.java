/*
 * Stand-in for RongCloud IMKit's RongIM (io.rong.imkit). The chat service is not rebuilt here. connect()
 * asks the app's server (the stub server's /rongim/connect) whether it issued the token, on a worker
 * thread, and answers on the main thread: onSuccess with the chat user id the server names,
 * onTokenIncorrect for a token it refuses (y403), onError otherwise. startConversationList /
 * startConversation open the app's own screens as the SDK does, with an implicit VIEW intent on
 * rong://<package>/conversationlist and rong://<package>/conversation/<type>?targetId=..&title=..
 * The user info the app provides is kept in a cache; opening a conversation asks the provider about a
 * target the cache does not hold yet, as the SDK's chat screen does.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    /** The app server's check of a chat token. */
    private static final String CONNECT_URL = "http://im.server.example/rongim/connect";
    private static final String SUCCESS = "y200";
    private static final String TOKEN_INCORRECT = "y403";

    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;

    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();

    public interface UserInfoProvider {
        /** The user's info, or null when it will come later through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    private RongIM() {
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                String code;
                String userId = null;
                try {
                    JSONObject reply = new JSONObject(get(CONNECT_URL + "?token="
                            + URLEncoder.encode(token == null ? "" : token, "UTF-8")));
                    code = reply.optString("code");
                    JSONObject data = reply.optJSONObject("data");
                    if (data != null) {
                        userId = data.optString("userid", null);
                    }
                } catch (Exception e) {
                    code = null;
                }
                final String answer = code;
                final String id = userId;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (answer == null) {
                            callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
                        } else if (SUCCESS.equals(answer) && id != null) {
                            callback.onSuccess(id);
                        } else if (TOKEN_INCORRECT.equals(answer)) {
                            callback.onTokenIncorrect();
                        } else {
                            callback.onError(RongIMClient.ErrorCode.UNKNOWN);
                        }
                    }
                });
            }
        }, "RongIM-connect");
        worker.setDaemon(true);
        worker.start();
        return sInstance;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            synchronized (mUserInfoCache) {
                mUserInfoCache.put(userInfo.getUserId(), userInfo);
            }
        }
    }

    /** Opens the conversation list; the map tells per type name whether its conversations are merged. */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist");
        if (supportedConversation != null) {
            for (Map.Entry<String, Boolean> type : supportedConversation.entrySet()) {
                uri.appendQueryParameter(type.getKey(), String.valueOf(Boolean.TRUE.equals(type.getValue())));
            }
        }
        open(context, uri.build());
    }

    public void startConversation(Context context, Conversation.ConversationType conversationType,
                                  String targetId, String title) {
        askProvider(targetId);
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.getName().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        open(context, uri);
    }

    private void askProvider(String userId) {
        if (sUserInfoProvider == null || userId == null) {
            return;
        }
        synchronized (mUserInfoCache) {
            if (mUserInfoCache.containsKey(userId)) {
                return;
            }
        }
        UserInfo info = sUserInfoProvider.getUserInfo(userId);
        if (info != null && sCacheUserInfo) {
            refreshUserInfoCache(info);
        }
    }

    private static void open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
