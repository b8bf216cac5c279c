/*
 * Shows local image files through Universal Image Loader's shared instance at a requested size;
 * its cache-clearing hook does nothing.
 */
package com.belvotix.moreImageSelected;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.belvotix.moreImageSelected.loader.ImageLoader;

/**
 * 加载图片使用了Universal Image Loader库
 */
public class UILImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        ImageSize imageSize = new ImageSize(width, height);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(Uri.parse("file://" + path).toString(), imageView, imageSize);
    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }
}
