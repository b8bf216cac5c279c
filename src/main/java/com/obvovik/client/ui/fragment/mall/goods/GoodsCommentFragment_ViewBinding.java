/*
 * Binds GoodsCommentFragment's three views from its inflated layout and clears them on unbind. The
 * constructor fills the fields through ButterKnife's required-view lookup, which throws if an id
 * is missing or the view has another type.
 */
package com.obvovik.client.ui.fragment.mall.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class GoodsCommentFragment_ViewBinding<T extends GoodsCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.page_list_layout, "field 'mListLayout'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNoDataImg = Utils.findRequiredViewAsType(source, R.id.page_list_no_data_layout, "field 'mNoDataImg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the fragment keeps no views after unbinding.
    target.mListLayout = null;
    target.mRefreshLayout = null;
    target.mNoDataImg = null;
  }
}
