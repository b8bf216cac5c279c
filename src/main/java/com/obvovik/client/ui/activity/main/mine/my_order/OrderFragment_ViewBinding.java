/*
 * ButterKnife binding for OrderFragment: the constructor finds the refresh layout, recycler and
 * empty-page image in source by id, checks their types and stores them in the fragment's fields.
 * unbind sets those fields back to null and drops the target.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
    protected T target;

    @UiThread
    public OrderFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_empty_page, "field 'mEmptyImg'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmptyImg = null;

        this.target = null;
    }
}
