/*
 * Looks up the empty-page image, recycler list and refresh layout of a NearbyShopFragment by id
 * inside the given root view, casting each to its field type, and nulls those fields on unbind.
 * ButterKnife.bind in the fragment's onCreateView triggers this lookup once per inflated root.
 */
package com.obvovik.client.ui.fragment.home_search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class NearbyShopFragment_ViewBinding<T extends NearbyShopFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NearbyShopFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.nodataImg = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_empty_page, "field 'nodataImg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the fields were cleared throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nodataImg = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
