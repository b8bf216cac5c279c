/*
 * Stand-in for Umeng share's UMImage (com.umeng.socialize.media): an image resource to go with a share,
 * and how the SDK would compress it.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final int mImageRes;

    public UMImage(Context context, int imageRes) {
        mImageRes = imageRes;
    }
}
