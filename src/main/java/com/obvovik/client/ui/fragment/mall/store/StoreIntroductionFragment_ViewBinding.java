/*
 * ButterKnife binding for the introduction fragment. The constructor finds the banner and three
 * text views by id and assigns them to the fragment's fields, and unbind nulls the same four
 * fields and then its own target. Any field added to the fragment needs matching lines in both
 * places.
 */
package com.obvovik.client.ui.fragment.mall.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.youth.banner.Banner;

/**
 * 店铺介绍
 *
 * @desc StoreIntroductionFragment_ViewBinding
 */
public class StoreIntroductionFragment_ViewBinding<T extends StoreIntroductionFragment> implements Unbinder {
    protected T target;

    @UiThread
    public StoreIntroductionFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // contain all four ids.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.fragment_store_banner, "field 'mBanner'", Banner.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.fragment_store_name, "field 'nameTxt'", TextView.class);
        target.describeTxt = Utils.findRequiredViewAsType(source, R.id.fragment_store_describe, "field 'describeTxt'", TextView.class);
        target.addressTxt = Utils.findRequiredViewAsType(source, R.id.fragment_store_address, "field 'addressTxt'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mBanner=null;
        target.nameTxt=null;
        target.describeTxt=null;
        target.addressTxt=null;

        this.target = null;
    }
}
