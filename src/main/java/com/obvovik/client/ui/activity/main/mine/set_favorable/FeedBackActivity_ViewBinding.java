/*
 * Binds the feedback edit field of a FeedBackActivity and wires its confirm button to affirmClick,
 * undoing both on unbind.
 */
package com.obvovik.client.ui.activity.main.mine.set_favorable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.widget.ContainsEmojiEditText;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the confirm button so unbind can remove its listener.
   */
  private View view2131296349;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mFeedback = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_edit, "field 'mFeedback'", ContainsEmojiEditText.class);
    // The lookup throws if activity_feed_back_affirm is absent from source.
    view = Utils.findRequiredView(source, R.id.activity_feed_back_affirm, "method 'affirmClick'");
    view2131296349 = view;
    // Taps pass through DebouncingOnClickListener before reaching affirmClick, which filters rapid
    // repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.affirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFeedback = null;

    // Removing the listener drops its reference to target along with the button reference.
    view2131296349.setOnClickListener(null);
    view2131296349 = null;

    this.target = null;
  }
}
