/*
 * Connects the six @BindView fields of NearbySearchActivity to views looked up by id and type in
 * the given root view, and clears them on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, and the field name string is what it reports if a required view
 * cannot be found. unbind nulls every bound field and then the target, so a second unbind throws
 * IllegalStateException.
 */
package com.obvovik.client.ui.activity.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class NearbySearchActivity_ViewBinding<T extends NearbySearchActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind uses null here to detect a repeat call.
   */
  protected T target;

  @UiThread
  public NearbySearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.activity_nearby_search_title_back_btn, "field 'backBtn'", ImageView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.activity_nearby_search_title_search_edit, "field 'mSearchEdit'", EditText.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.activity_nearby_search_title_search_btn, "field 'mSearchBtn'", TextView.class);
    target.nodataImg = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_empty_page, "field 'nodataImg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.mSearchEdit = null;
    target.mSearchBtn = null;
    target.nodataImg = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
