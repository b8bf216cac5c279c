/*
 * Connects SignActivity's fourteen annotated view fields to views in a given root, and disconnects
 * them again. The constructor looks up each id and assigns the result to the matching field on the
 * target. unbind sets every one of those fields back to null and drops the target, so each binding
 * can be cleared only once.
 */
package com.obvovik.client.ui.activity.main.mine.sign_and_help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

/**
 * T lets the binding work with SignActivity or a subclass of it.
 */
public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once with a message naming the field if the id is absent or the view
    // has the wrong type.
    target.mIntegralShop = Utils.findRequiredViewAsType(source, R.id.integral_shop, "field 'mIntegralShop'", TextView.class);
    target.mIntegralRecord = Utils.findRequiredViewAsType(source, R.id.integral_record, "field 'mIntegralRecord'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_sign_viewpager, "field 'mViewPager'", ViewPager.class);
    // mBarLine is declared as a plain View, so no type check is made for it.
    target.mBarLine = Utils.findRequiredView(source, R.id.activity_sign_line, "field 'mBarLine'");
    target.mBarView = Utils.findRequiredViewAsType(source, R.id.activity_sign_linear, "field 'mBarView'", LinearLayout.class);
    target.mIntegralSum = Utils.findRequiredViewAsType(source, R.id.integral_sum, "field 'mIntegralSum'", TextView.class);
    target.monday = Utils.findRequiredViewAsType(source, R.id.monday, "field 'monday'", TextView.class);
    target.tuesday = Utils.findRequiredViewAsType(source, R.id.tuesday, "field 'tuesday'", TextView.class);
    target.wednesday = Utils.findRequiredViewAsType(source, R.id.wednesday, "field 'wednesday'", TextView.class);
    target.thursday = Utils.findRequiredViewAsType(source, R.id.thursday, "field 'thursday'", TextView.class);
    target.friday = Utils.findRequiredViewAsType(source, R.id.friday, "field 'friday'", TextView.class);
    target.saturday = Utils.findRequiredViewAsType(source, R.id.saturday, "field 'saturday'", TextView.class);
    target.weekday = Utils.findRequiredViewAsType(source, R.id.weekday, "field 'weekday'", TextView.class);
    target.mSignUsableLinear = Utils.findRequiredViewAsType(source, R.id.activity_sign_usable_linear, "field 'mSignUsableLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIntegralShop = null;
    target.mIntegralRecord = null;
    target.mViewPager = null;
    target.mBarLine = null;
    target.mBarView = null;
    target.mIntegralSum = null;
    target.monday = null;
    target.tuesday = null;
    target.wednesday = null;
    target.thursday = null;
    target.friday = null;
    target.saturday = null;
    target.weekday = null;
    target.mSignUsableLinear = null;

    // Releasing the activity reference also arms the guard above for any later call.
    this.target = null;
  }
}
