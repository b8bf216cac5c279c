/*
 * Connects the three view fields of a GoodsTagActivity to views found by id in a source view, and
 * clears them again on unbind. Each lookup is required and type-checked, so a missing id or a
 * wrong view type fails in the constructor. unbind may run only once, because a second call finds
 * target null and throws IllegalStateException.
 */
package com.obvovik.client.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class GoodsTagActivity_ViewBinding<T extends GoodsTagActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsTagActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.list_layout_no_data_img, "field 'noDataImg'", RelativeLayout.class);
    target.mListContainer = Utils.findRequiredViewAsType(source, R.id.grid_list_container, "field 'mListContainer'", GridView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataImg = null;
    target.mListContainer = null;
    target.mRefreshLayout = null;
  }
}
