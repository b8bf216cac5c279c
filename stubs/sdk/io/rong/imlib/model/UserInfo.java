/*
 * Stand-in for RongCloud IMLib's UserInfo (io.rong.imlib.model): a chat user's id, name and portrait.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String mUserId;
    private final String mName;
    private final Uri mPortraitUri;

    public UserInfo(String id, String name, Uri portraitUri) {
        mUserId = id;
        mName = name;
        mPortraitUri = portraitUri;
    }

    public String getUserId() {
        return mUserId;
    }
}
