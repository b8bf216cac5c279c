/*
 * Stand-in for Umeng share's UMAuthListener (com.umeng.socialize), the type of UMShareAPI.deleteOauth's
 * listener: only the calls deleteOauth makes.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);
}
