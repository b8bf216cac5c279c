/*
 * Wires the four views of GoodsMoreTagActivity from a view tree into its fields and clears them
 * again on unbind. The constructor looks up each view by id and checks its type, throwing an
 * exception when a view is missing or of another type. unbind nulls the fields and the stored
 * target.
 */
package com.obvovik.client.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class GoodsMoreTagActivity_ViewBinding<T extends GoodsMoreTagActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsMoreTagActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.activity_goods_more_tag_list_container, "field 'mTagContainer'", ListView.class);
    target.mTagNameTxt = Utils.findRequiredViewAsType(source, R.id.activity_goods_more_tag_name, "field 'mTagNameTxt'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.item_goods_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mGoodsContainer = Utils.findRequiredViewAsType(source, R.id.item_goods_list_container, "field 'mGoodsContainer'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagContainer = null;
    target.mTagNameTxt = null;
    target.mRefreshLayout = null;
    target.mGoodsContainer = null;

    this.target = null;
  }
}
