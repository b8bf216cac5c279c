/*
 * Shows a store banner item either as a Glide-loaded image from its path or as a fixed mipmap
 * picture, chosen by the item's type.
 */
package com.obvovik.client.loader.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.model.StoreCreBanModel;
import com.youth.banner.loader.ImageLoader;

public class StoreImageLoader extends ImageLoader {

    @SuppressLint("Range")
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        StoreCreBanModel model = (StoreCreBanModel) path;

        // Type 0 loads the path, type 1 shows R.mipmap.paizhao, and any other type leaves the view
        // showing whatever it had before.
        if(model.getType() == 0){
            Glide.with(context)
                    .load(model.getPath())
                    .into(imageView);
        }

        if(model.getType() == 1){
            imageView.setImageResource(R.mipmap.paizhao);
        }
    }
}
