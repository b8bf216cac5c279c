/*
 * Connects GoodsDetailsActivity to its layout for ButterKnife: the constructor fills the five view
 * fields from the given root view, and unbind sets them back to null. Only field bindings are made
 * here; the activity attaches its own click and page listeners after binding.
 */
package com.obvovik.client.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GoodsDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.functionLayout = Utils.findRequiredViewAsType(source, R.id.activity_goods_detail_function_layout, "field 'functionLayout'", LinearLayout.class);
        // Bound as a plain View with no type check, since the activity only changes its layout
        // params.
        target.mLine = Utils.findRequiredView(source, R.id.activity_goods_detail_function_line, "field 'mLine'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_goods_detail_view_page, "field 'mViewPager'", ViewPager.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.activity_goods_detail_title_back_btn, "field 'backBtn'", ImageView.class);
        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.activity_goods_detail_title_share_btn, "field 'shareBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the target reference is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.functionLayout = null;
        target.mLine = null;
        target.mViewPager = null;
        target.backBtn = null;
        target.shareBtn = null;

        this.target = null;
    }
}
