/*
 * Generated binder for MyHelpActivity: the constructor looks up the three annotated views by id
 * and assigns them to the target's fields, and unbind clears them.
 */
package com.obvovik.client.ui.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class MyHelpActivity_ViewBinding<T extends MyHelpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyHelpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing or the view has the wrong type, so binding
    // fails at once instead of leaving a field null.
    target.mBarLinear = Utils.findRequiredViewAsType(source, R.id.activity_help_linear, "field 'mBarLinear'", LinearLayout.class);
    target.mBarline = Utils.findRequiredView(source, R.id.activity_help_line, "field 'mBarline'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_help_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBarLinear = null;
    target.mBarline = null;
    target.mViewPager = null;

    this.target = null;
  }
}
