/*
 * Stand-in for Umeng share's UMShareAPI (com.umeng.socialize). Whether a platform's app is installed is
 * asked of this device's PackageManager (WeChat com.tencent.mm, QQ com.tencent.mobileqq, Sina Weibo
 * com.sina.weibo). There is no sign-in service here, so no platform authorization is ever kept:
 * deleteOauth has nothing to remove and tells its listener it is done, and getPlatformInfo (a sign-in
 * through the platform's app) tells its listener it failed.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {
    /** The SDK's action code for a removed authorization. */
    private static final int ACTION_DELETE = 1;
    /** The SDK's action code for fetching the user's info. */
    private static final int ACTION_GET_INFO = 2;
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(appPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_INFO, new Throwable("没有可用的登录服务"));
        }
    }

    /** The package of the platform's app. */
    static String appPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mm";
        }
    }
}
