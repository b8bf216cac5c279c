/*
 * Connects RankingActivity's three bound view fields to views found by id in a source view, and
 * clears them again in unbind. ButterKnife.bind(this) in the activity reaches this class through
 * its (target, View) constructor.
 */
package com.obvovik.client.ui.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class RankingActivity_ViewBinding<T extends RankingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RankingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is of another class, naming the quoted
    // field in the message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.activity_ranking_title_back_btn, "field 'backBtn'", ImageView.class);
    target.rankGroup = Utils.findRequiredViewAsType(source, R.id.activity_ranking_all_name_layout, "field 'rankGroup'", RadioGroup.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.activity_ranking_content_layout, "field 'mContentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.rankGroup = null;
    target.mContentLayout = null;

    this.target = null;
  }
}
