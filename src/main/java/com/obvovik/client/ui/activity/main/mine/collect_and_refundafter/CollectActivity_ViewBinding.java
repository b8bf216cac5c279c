/*
 * Fills CollectActivity's five view fields from a root view in the constructor and clears them in
 * unbind. Every lookup is required, so a missing id or wrong type fails at bind time with the
 * field's name in the message; mBarLine is kept as a plain View, so it needs no cast. A second
 * unbind call throws because target is already null.
 */
package com.obvovik.client.ui.activity.main.mine.collect_and_refundafter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPost = Utils.findRequiredViewAsType(source, R.id.post, "field 'mPost'", TextView.class);
    target.mShop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'mShop'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_collect_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mBarLine = Utils.findRequiredView(source, R.id.activity_sign_line, "field 'mBarLine'");
    target.mBarView = Utils.findRequiredViewAsType(source, R.id.activity_collect_linear, "field 'mBarView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPost = null;
    target.mShop = null;
    target.mViewPager = null;
    target.mBarLine = null;
    target.mBarView = null;

    this.target = null;
  }
}
