/*
 * Hands each banner item's path object directly to Glide to load into the given ImageView.
 */
package com.obvovik.client.loader.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

// 轮播图
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // With a null context nothing loads and the view is left unchanged.
        if(context != null){
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    }
}
