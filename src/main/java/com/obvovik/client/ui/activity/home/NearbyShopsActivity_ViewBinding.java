/*
 * Connects NearbyShopsActivity's bound fields and click methods to views of the inflated layout,
 * and undoes that in unbind. The constructor looks up each required view by id and assigns the six
 * view fields of the target. It then attaches debouncing click listeners that call
 * myRecommedClick, addRecomClick and shareClick. The three view2131… fields keep those clicked
 * views so that unbind can detach their listeners.
 */
package com.obvovik.client.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class NearbyShopsActivity_ViewBinding<T extends NearbyShopsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from this view; the two fields below serve the
   * same purpose.
   */
  private View view2131297404;

  private View view2131297077;

  private View view2131297467;

  @UiThread
  public NearbyShopsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from source or the view is not the given
    // type; the quoted text names the field in that error.
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.nearby_shops_search_btn, "field 'mSearchBtn'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_nearby_shop_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mShopContainer = Utils.findRequiredViewAsType(source, R.id.activity_nearby_shop_list_container, "field 'mShopContainer'", RecyclerView.class);
    target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.nearby_shops_tag_list_container, "field 'mTagContainer'", RecyclerView.class);
    target.mEmptyPage = Utils.findRequiredViewAsType(source, R.id.activity_nearby_shops_empty_page, "field 'mEmptyPage'", ImageView.class);
    target.mNearbyTxt = Utils.findRequiredViewAsType(source, R.id.activity_nearby_shops_address, "field 'mNearbyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_recommend, "method 'myRecommedClick'");
    view2131297077 = view;
    // A DebouncingOnClickListener ignores clicks that arrive right after an earlier one, so a fast
    // double tap calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myRecommedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_to_stay_in, "method 'addRecomClick'");
    view2131297404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRecomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_img, "method 'shareClick'");
    view2131297467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchBtn = null;
    target.mRefreshLayout = null;
    target.mShopContainer = null;
    target.mTagContainer = null;
    target.mEmptyPage = null;
    target.mNearbyTxt = null;

    // Removes each listener before dropping the view reference, so the views stop holding
    // listeners that point back to the target.
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131297404.setOnClickListener(null);
    view2131297404 = null;
    view2131297467.setOnClickListener(null);
    view2131297467 = null;

    this.target = null;
  }
}
