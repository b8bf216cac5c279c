/*
 * Stand-in for Banner 1.4.x's ImageLoader (com.youth.banner.loader): makes the view of a page and shows one
 * of the banner's images in it; the app's loaders fill in displayImage.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
