/*
 * Attaches the tag-filtered shop screen's refresh layout, list and empty-page image to the
 * activity. Each view is looked up in the given source view and written into the activity's
 * fields, and unbind clears those fields so the activity stops holding the views.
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

public class ShopByTagActivity_ViewBinding<T extends ShopByTagActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShopByTagActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so the layout passed as source must contain all three ids with
    // these view types.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyPage = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_empty_page, "field 'mEmptyPage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the bindings were cleared, stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyPage = null;

    this.target = null;
  }
}
