/*
 * Binds PhotoViewActivity's pager and counter fields to views under the given root, and sends
 * back-button clicks to backClick. unbind clears the fields, detaches the listener and drops the
 * target, so any later call throws IllegalStateException.
 */
package com.obvovik.client.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class PhotoViewActivity_ViewBinding<T extends PhotoViewActivity> implements Unbinder {
  protected T target;

  private View view2131296466;

  @UiThread
  public PhotoViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup names the target field or method in its error message if the view is missing or
    // has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_photo_view_page, "field 'mViewPager'", ViewPager.class);
    target.mCountTxt = Utils.findRequiredViewAsType(source, R.id.activity_photo_image_num, "field 'mCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_photo_title_back_btn, "method 'backClick'");
    // The back button is held so that unbind can clear its click listener.
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mCountTxt = null;

    view2131296466.setOnClickListener(null);
    view2131296466 = null;

    this.target = null;
  }
}
