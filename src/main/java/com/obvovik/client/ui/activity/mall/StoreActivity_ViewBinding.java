/*
 * Binds eleven views of a StoreActivity from source by id into its fields, and wires the back
 * button's click to backClick through a debouncing listener. unbind nulls those fields, removes
 * the back button's listener and clears target. A second unbind call throws IllegalStateException.
 */
package com.obvovik.client.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.widget.AutofitHeightViewPager;
import com.obvovik.commonlib.utils.CCircleImageView;

public class StoreActivity_ViewBinding<T extends StoreActivity> implements Unbinder {
  protected T target;

  /**
   * The back button is kept only so that unbind can detach its listener.
   */
  private View view2131296562;

  @UiThread
  public StoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the member in that error.
    target.backgroundImg = Utils.findRequiredViewAsType(source, R.id.activity_store_background_img, "field 'backgroundImg'", ImageView.class);
    target.storeImg = Utils.findRequiredViewAsType(source, R.id.activity_store_img, "field 'storeImg'", CCircleImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.activity_store_name, "field 'storeName'", TextView.class);
    target.storeScore = Utils.findRequiredViewAsType(source, R.id.activity_store_score, "field 'storeScore'", TextView.class);
    target.storeSales = Utils.findRequiredViewAsType(source, R.id.activity_store_sales, "field 'storeSales'", TextView.class);
    target.mScoreSales = Utils.findRequiredViewAsType(source, R.id.activity_store_score_sales, "field 'mScoreSales'", LinearLayout.class);
    target.functionLayout = Utils.findRequiredViewAsType(source, R.id.activity_store_function_layout, "field 'functionLayout'", LinearLayout.class);
    // mLine is a plain View, so findRequiredView is used and no class check applies.
    target.mLine = Utils.findRequiredView(source, R.id.activity_store_line, "field 'mLine'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_store_view_page, "field 'mViewPager'", AutofitHeightViewPager.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.activity_store_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.top_title_bar, "field 'mTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_store_title_back_btn, "method 'backClick'");
    view2131296562 = view;
    // A click arriving before the previous debounced click has been handled is ignored, so a quick
    // double tap calls backClick once.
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
    // Guards against a second unbind, when the fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backgroundImg = null;
    target.storeImg = null;
    target.storeName = null;
    target.storeScore = null;
    target.storeSales = null;
    target.mScoreSales = null;
    target.functionLayout = null;
    target.mLine = null;
    target.mViewPager = null;
    target.mScrollView = null;
    target.mTitleBar = null;

    // Detaching frees the view from the listener, which captures target, before the reference is
    // dropped.
    view2131296562.setOnClickListener(null);
    view2131296562 = null;

    this.target = null;
  }
}
