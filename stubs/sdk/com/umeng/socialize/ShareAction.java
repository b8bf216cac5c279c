/*
 * Stand-in for Umeng share's ShareAction (com.umeng.socialize). There is no share service here: open()
 * shows a plain chooser (an AlertDialog listing the display list); for the platform chosen the listener
 * hears onStart, then, if that platform's app is not installed on this device, onError; if it is, the app
 * is handed the link with an ACTION_SEND intent and the listener hears onResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private UMWeb mWeb;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list != null ? list.clone() : new SHARE_MEDIA[0];
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        final SHARE_MEDIA[] platforms = mDisplayList;
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = showWord(platforms[i]);
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        if (mListener != null) {
            mListener.onStart(platform);
        }
        String appPackage = UMShareAPI.appPackage(platform);
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, platform)) {
            if (mListener != null) {
                mListener.onError(platform, new Throwable("没有安装应用：" + appPackage));
            }
            return;
        }
        String title = mWeb != null && mWeb.getTitle() != null ? mWeb.getTitle() : "";
        String url = mWeb != null && mWeb.toUrl() != null ? mWeb.toUrl() : "";
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(appPackage)
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title.isEmpty() ? url : title + "\n" + url);
        try {
            mActivity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(platform, e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onResult(platform);
        }
    }

    /** The platform's name in the chooser. */
    private static String showWord(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case QQ:
                return "QQ";
            default:
                return "新浪微博";
        }
    }
}
