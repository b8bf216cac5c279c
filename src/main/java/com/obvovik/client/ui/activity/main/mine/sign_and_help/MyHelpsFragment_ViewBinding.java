/*
 * Links the fragment's mRecyclerView and mSmartRefreshLayout to views under a given root and
 * releases them again. The fields are written directly, so they must be visible outside the
 * fragment class. unbind works once, and a second call throws.
 */
package com.obvovik.client.ui.activity.main.mine.sign_and_help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

/**
 * Binds the list and refresh layout of MyHelpsFragment to views found in source, and clears them again
 * in unbind.
 */
public class MyHelpsFragment_ViewBinding<T extends MyHelpsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyHelpsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids must exist under source with the stated types; otherwise the lookup throws, with
    // the quoted field name in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    this.target = null;
  }
}
