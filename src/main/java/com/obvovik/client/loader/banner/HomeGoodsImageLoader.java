/*
 * Shows a goods banner item by casting it to GoodslunboBean and having Glide load its lunboimg
 * value into the ImageView.
 */
package com.obvovik.client.loader.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvovik.client.model.HomeBean;
import com.youth.banner.loader.ImageLoader;

public class HomeGoodsImageLoader extends ImageLoader {

    @SuppressLint("Range")
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // Any other item type throws ClassCastException, and a null item fails when getLunboimg is
        // called.
        HomeBean.DataBean.GoodslunboBean bean = (HomeBean.DataBean.GoodslunboBean) path;
        //Glide 加载图片简单用法
        Glide.with(context)
                .load(bean.getLunboimg())
                .into(imageView);

    }
}
