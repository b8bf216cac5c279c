/*
 * Binds NearbyActivity's refresh layout and list fields to views found under the given root, and
 * routes back-button clicks to onBackClick. unbind reverses this by clearing those fields,
 * removing the click listener and dropping the target, so a second call throws
 * IllegalStateException.
 */
package com.obvovik.client.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class NearbyActivity_ViewBinding<T extends NearbyActivity> implements Unbinder {
  protected T target;

  private View view2131296446;

  @UiThread
  public NearbyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name in its message when the id is
    // missing or the view has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.page_list_layout, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_nearby_title_back_btn, "method 'onBackClick'");
    // The back button is kept so that unbind can later remove its listener.
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    view2131296446.setOnClickListener(null);
    view2131296446 = null;

    this.target = null;
  }
}
