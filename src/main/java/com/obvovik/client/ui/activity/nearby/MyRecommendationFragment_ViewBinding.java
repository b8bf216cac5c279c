/*
 * Looks up the fragment's recycler view, refresh layout and empty-page image in the given source
 * view by id, stores them in the fragment's fields, and nulls them again on unbind.
 * Utils.findRequiredViewAsType fails on a missing or mistyped view, and a second unbind throws
 * because target is cleared after the first. The source is the view the fragment inflated itself,
 * so binding has to happen before initView uses any of these fields.
 */
package com.obvovik.client.ui.activity.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class MyRecommendationFragment_ViewBinding<T extends MyRecommendationFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyRecommendationFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mEmptyPage = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_empty_page, "field 'mEmptyPage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEmptyPage = null;

        this.target = null;
    }
}
