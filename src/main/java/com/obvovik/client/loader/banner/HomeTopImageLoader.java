/*
 * Shows a top banner item by casting it to ToplunboBean and having Glide load its lunboimg value
 * into the ImageView.
 */
package com.obvovik.client.loader.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvovik.client.model.HomeBean;
import com.youth.banner.loader.ImageLoader;

public class HomeTopImageLoader extends ImageLoader {

    @SuppressLint("Range")
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // The item list given to this loader must hold only ToplunboBean objects, or this cast
        // throws ClassCastException.
        HomeBean.DataBean.ToplunboBean bean = (HomeBean.DataBean.ToplunboBean) path;
        //Glide 加载图片简单用法
        Glide.with(context)
                .load(bean.getLunboimg())
                .into(imageView);
    }
}
