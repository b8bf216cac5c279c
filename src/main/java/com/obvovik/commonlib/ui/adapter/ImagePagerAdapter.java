/*
 * Supplies ViewPager pages from a list of urls. instantiateItem builds a new zoomable view for the
 * position, starts a Glide load into it tied to the activity, adds it to the container and returns
 * the view itself as the page key. isViewFromObject compares against that key, and destroyItem
 * removes it.
 */
package com.obvovik.commonlib.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obvovik.commonlib.utils.TounChImageView;

import java.util.List;

/**
 * Pages through image urls, one zoomable image a page, each loaded with Glide.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private List<String> mUrls;
    private Activity mActivity;

    public ImagePagerAdapter(List<String> urls, Activity activity) {
        this.mUrls = urls;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TounChImageView imageView = new TounChImageView(mActivity);
        Glide.with(mActivity).load(mUrls.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
