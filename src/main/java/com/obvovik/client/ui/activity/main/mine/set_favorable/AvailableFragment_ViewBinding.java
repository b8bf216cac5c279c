/*
 * Connects an AvailableFragment to its layout by looking up the recycler view, refresh layout and
 * empty-page image by id and storing them in the fragment's fields, then clears those fields again
 * on unbind.
 */
package com.obvovik.client.ui.activity.main.mine.set_favorable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class AvailableFragment_ViewBinding<T extends AvailableFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AvailableFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain all three.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyPage = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_empty_page, "field 'mEmptyPage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.mEmptyPage = null;

    this.target = null;
  }
}
