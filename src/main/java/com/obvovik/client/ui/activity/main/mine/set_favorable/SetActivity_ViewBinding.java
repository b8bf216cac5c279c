/*
 * Binds the message toggle of a SetActivity and wires its logout and feedback views to loginOut
 * and feedBackClick, reversing all three on unbind.
 */
package com.obvovik.client.ui.activity.main.mine.set_favorable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the logout view so unbind can detach its listener.
   */
  private View view2131296516;

  /**
   * Holds the feedback view so unbind can detach its listener.
   */
  private View view2131296515;

  @UiThread
  public SetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a ToggleButton makes this lookup throw.
    target.mTogBtn = Utils.findRequiredViewAsType(source, R.id.set_activity_receive_trailer, "field 'mTogBtn'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.activity_set_login_out, "method 'loginOut'");
    view2131296516 = view;
    // DebouncingOnClickListener filters rapid repeated taps before loginOut runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_set_feedback, "method 'feedBackClick'");
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTogBtn = null;

    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;

    this.target = null;
  }
}
