/*
 * Connects a fans screen's empty-page image, refresh layout and recycler view to the target's
 * fields by view id, and clears them on unbind. The constructor needs source to already contain
 * these ids, because every lookup is required.
 */
package com.obvovik.client.ui.activity.main.mine.my_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class FansActivity_ViewBinding<T extends FansActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FansActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent from source or the view is
    // not of the given class.
    target.mEmptyPage = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_empty_page, "field 'mEmptyPage'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyPage = null;
    target.smartRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
