/*
 * Binds the back button and the type grid of a SeekTypeActivity by id under the source view,
 * failing if either is missing or of another class. unbind nulls both fields and then the target.
 */
package com.obvovik.client.ui.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.widget.NestedGridView;

public class SeekTypeActivity_ViewBinding<T extends SeekTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SeekTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.activity_seek_type_title_back_btn, "field 'backBtn'", ImageView.class);
    target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.activity_seek_type_list_layout, "field 'mTypeLayout'", NestedGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.mTypeLayout = null;

    this.target = null;
  }
}
