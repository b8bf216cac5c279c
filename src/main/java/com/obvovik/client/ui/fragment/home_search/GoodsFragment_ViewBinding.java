/*
 * Binds GoodsFragment's three annotated view fields to views in the fragment's layout and clears
 * them again on unbind; ButterKnife.bind in the fragment creates it.
 */
package com.obvovik.client.ui.fragment.home_search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class GoodsFragment_ViewBinding<T extends GoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view has another
    // type, naming the field in the message.
    target.nodataImg = Utils.findRequiredViewAsType(source, R.id.home_search_no_data_img, "field 'nodataImg'", ImageView.class);
    target.mListContainer = Utils.findRequiredViewAsType(source, R.id.home_search_grid_list_container, "field 'mListContainer'", GridView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_search_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nodataImg = null;
    target.mListContainer = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
