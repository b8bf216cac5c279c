/*
 * Binds the views that MySeekFragment's ButterKnife.bind(this, mView) call asks for, assigning
 * each field by id, and clears those fields again in unbind.
 */
package com.obvovik.client.ui.fragment.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class MySeekFragment_ViewBinding<T extends MySeekFragment> implements Unbinder {
  /**
   * Held only between binding and unbind. Null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public MySeekFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and the expected type. Otherwise ButterKnife's
    // Utils throws IllegalStateException naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mInitiateLinear = Utils.findRequiredViewAsType(source, R.id.activity_my_help_initiate, "field 'mInitiateLinear'", LinearLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.my_help_item_recyclerview_radiogroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.help_item_empty, "field 'mEmptyImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the views, so they are not kept after
    // unbinding.
    target.mRecyclerView = null;
    target.mInitiateLinear = null;
    target.mRadioGroup = null;
    target.mRefreshLayout = null;
    target.mEmptyImg = null;

    this.target = null;
  }
}
