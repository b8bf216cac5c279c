/*
 * Wires a SeekProblemAppendActivity to its views. The constructor finds the edit box for mEdit and
 * puts a debouncing click listener on the confirm view that calls affirmClick. It keeps that view
 * in a field so unbind can detach the listener, null both references and then clear the target.
 */
package com.obvovik.client.ui.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class SeekProblemAppendActivity_ViewBinding<T extends SeekProblemAppendActivity> implements Unbinder {
  protected T target;

  private View view2131296349;

  @UiThread
  public SeekProblemAppendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_edit, "field 'mEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_feed_back_affirm, "method 'affirmClick'");
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.affirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdit = null;

    // Detaching the listener drops the anonymous class's hold on the target activity.
    view2131296349.setOnClickListener(null);
    view2131296349 = null;

    this.target = null;
  }
}
