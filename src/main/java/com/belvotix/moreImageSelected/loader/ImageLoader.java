package com.belvotix.moreImageSelected.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Shows a picture file in an ImageView, scaled down to about width by height pixels; the picture screens
 * load their thumbnails through it.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
