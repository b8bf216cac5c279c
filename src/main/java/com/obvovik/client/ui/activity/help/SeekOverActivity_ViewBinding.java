/*
 * Fills seven view fields of a SeekOverActivity from the given source view and later clears them.
 * The constructor looks up each view by id under source and casts it to the field's declared type.
 * unbind nulls the same seven fields and then drops the target reference, so the binding can be
 * used only once.
 */
package com.obvovik.client.ui.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.widget.ContainsEmojiEditText;

public class SeekOverActivity_ViewBinding<T extends SeekOverActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SeekOverActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field name only feeds that error message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.activity_seek_over_title_back_btn, "field 'backBtn'", ImageView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.activity_seek_over_title_commit_btn, "field 'commitBtn'", TextView.class);
    target.mSolutionGroup = Utils.findRequiredViewAsType(source, R.id.activity_seek_over_solution_layout, "field 'mSolutionGroup'", RadioGroup.class);
    target.mThankedListContainer = Utils.findRequiredViewAsType(source, R.id.activity_seek_over_thanked_person_list_layout, "field 'mThankedListContainer'", GridView.class);
    target.mThanksEdit = Utils.findRequiredViewAsType(source, R.id.activity_seek_over_thanks_world_edit, "field 'mThanksEdit'", ContainsEmojiEditText.class);
    target.mWorldNumTxt = Utils.findRequiredViewAsType(source, R.id.activity_seek_over_thanks_world_count, "field 'mWorldNumTxt'", TextView.class);
    target.mOverLinear = Utils.findRequiredViewAsType(source, R.id.activity_seek_over_linear, "field 'mOverLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes unbind single-use: target is nulled at the end, so a repeat call throws
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.commitBtn = null;
    target.mSolutionGroup = null;
    target.mThankedListContainer = null;
    target.mThanksEdit = null;
    target.mWorldNumTxt = null;
    target.mOverLinear = null;

    this.target = null;
  }
}
