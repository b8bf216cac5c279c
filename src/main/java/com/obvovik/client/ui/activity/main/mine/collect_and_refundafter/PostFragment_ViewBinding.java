/*
 * Fills PostFragment's recycler view, refresh layout and empty-page image from the fragment's root
 * view, then clears all three in unbind. Each lookup is required and typed, so a missing id or
 * mismatched view type fails when binding rather than later. Calling unbind twice throws because
 * target has already been cleared.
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

public class PostFragment_ViewBinding<T extends PostFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PostFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_empty_page, "field 'mEmptyImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.mEmptyImg = null;

    this.target = null;
  }
}
