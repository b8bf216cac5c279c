/*
 * Binds the six view fields of EvaluateActivity by id through ButterKnife. No click handlers are
 * attached here, because the activity sets its own listeners after binding. unbind nulls the
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.widget.ContainsEmojiEditText;
import com.obvovik.commonlib.ui.widget.RatingBar;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  /**
   * Null after unbind, which marks this binding as cleared.
   */
  protected T target;

  @UiThread
  public EvaluateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; mRatingBar and
    // mStoreBar must be the app's own RatingBar widget, not the platform one.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.activity_select_grid_view, "field 'mGridView'", GridView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.evaluate_content, "field 'mContent'", ContainsEmojiEditText.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.activity_evaluate_value, "field 'mValue'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.evaluate_ratingbar, "field 'mRatingBar'", RatingBar.class);
    target.mStoreValue = Utils.findRequiredViewAsType(source, R.id.store_evaluate_value, "field 'mStoreValue'", TextView.class);
    target.mStoreBar = Utils.findRequiredViewAsType(source, R.id.store_evaluate, "field 'mStoreBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mContent = null;
    target.mValue = null;
    target.mRatingBar = null;
    target.mStoreValue = null;
    target.mStoreBar = null;

    this.target = null;
  }
}
