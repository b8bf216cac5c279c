/*
 * Looks up the three tab text views of a FavorableActivity by id, assigns them to its fields, and
 * sets them back to null on unbind.
 */
package com.obvovik.client.ui.activity.main.mine.set_favorable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class FavorableActivity_ViewBinding<T extends FavorableActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FavorableActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView makes the lookup throw, so activity_favorable
    // must provide all three.
    target.mAvailable = Utils.findRequiredViewAsType(source, R.id.activity_favorable_available, "field 'mAvailable'", TextView.class);
    target.mHaveBeenUsed = Utils.findRequiredViewAsType(source, R.id.activity_favorable_have_been_used, "field 'mHaveBeenUsed'", TextView.class);
    target.mHaveExpired = Utils.findRequiredViewAsType(source, R.id.activity_favorable_have_expired, "field 'mHaveExpired'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Allowed only once; after the first call target is null and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvailable = null;
    target.mHaveBeenUsed = null;
    target.mHaveExpired = null;

    this.target = null;
  }
}
