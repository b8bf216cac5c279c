package com.obvovik.client.ui.activity.main.mine.my_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

/**
 * Binds MyOrderActivity's tab bar, underline and pager fields from a source hierarchy; unbind sets
 * them and the target to null, so a second unbind throws. No click listeners are set here, because
 * the tab clicks are wired in MyOrderActivity.initView.
 */
public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBarLinear = Utils.findRequiredViewAsType(source, R.id.activity_order_linear, "field 'mBarLinear'", LinearLayout.class);
    // The underline is kept as a plain View, so it is looked up without a type check.
    target.mBarline = Utils.findRequiredView(source, R.id.activity_order_line, "field 'mBarline'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_order_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBarLinear = null;
    target.mBarline = null;
    target.mViewPager = null;

    this.target = null;
  }
}
