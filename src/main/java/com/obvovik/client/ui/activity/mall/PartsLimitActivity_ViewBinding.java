/*
 * Binds the grid and refresh layout of a PartsLimitActivity from source by id. unbind nulls both
 * fields and clears target, so a second unbind throws IllegalStateException.
 */
package com.obvovik.client.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class PartsLimitActivity_ViewBinding<T extends PartsLimitActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PartsLimitActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    target.mListContainer = Utils.findRequiredViewAsType(source, R.id.grid_list_container, "field 'mListContainer'", GridView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListContainer = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
