/*
 * Wires a StoreProductFragment to its layout: the constructor looks up each required view by id in
 * the source view and stores it in the matching fragment field, and unbind sets those fields back
 * to null.
 */
package com.obvovik.client.ui.fragment.mall.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;
import com.obvovik.commonlib.ui.widget.NestedListView;
import com.youth.banner.Banner;

public class StoreProductFragment_ViewBinding<T extends StoreProductFragment> implements Unbinder {
    protected T target;

    @UiThread
    public StoreProductFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used in the error raised when an id is missing from the layout
        // or maps to a different view type.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.store_product_banner, "field 'mBanner'", Banner.class);
        target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.activity_goods_more_tag_list_container, "field 'mTagContainer'", NestedListView.class);
        target.mTagNameTxt = Utils.findRequiredViewAsType(source, R.id.activity_goods_more_tag_name, "field 'mTagNameTxt'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.item_goods_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mGoodsContainer = Utils.findRequiredViewAsType(source, R.id.item_goods_list_container, "field 'mGoodsContainer'", NestedListView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBanner = null;
        target.mTagContainer = null;
        target.mTagNameTxt = null;
        target.mRefreshLayout = null;
        target.mGoodsContainer = null;

        this.target = null;
    }
}
