/*
 * Binds ShopFragment's three view fields from the inflated layout and clears them again on unbind.
 * The constructor looks up each id in source and casts it to the field's type. If a view is
 * missing, it fails with a message naming the field.
 */
package com.obvovik.client.ui.activity.main.mine.collect_and_refundafter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_empty_page, "field 'mEmptyImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.mEmptyImg = null;

    this.target = null;
  }
}
