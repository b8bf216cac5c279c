/*
 * Wires MallFragment's annotated fields to views found by id in the inflated layout, and routes
 * taps on the search field to searchClick. Each lookup uses ButterKnife's required variants, which
 * throw if the id is absent or the view has another type, naming the field in the message. unbind
 * reverses this: it nulls every bound field, removes the search click listener and clears target,
 * so a second call throws.
 */
package com.obvovik.client.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;
import com.obvovik.commonlib.ui.widget.NestedGridView;
import com.youth.banner.Banner;

public class MallFragment_ViewBinding<T extends MallFragment> implements Unbinder {

  protected T target;

  private View searchLayoutView;

  @UiThread
  public MallFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.fragment_mall_top_banner, "field 'mTopBanner'", Banner.class);
    // One view serves both the mSearchBtn field and the searchClick method, so it is found once
    // and then cast.
    View view = Utils.findRequiredView(source, R.id.fragment_mall_search_layout, "field 'mSearchBtn' and method 'searchClick'");
    target.mSearchBtn = Utils.castView(view, R.id.fragment_mall_search_layout, "field 'mSearchBtn'", EditText.class);
    // Kept so unbind can remove the click listener set below.
    searchLayoutView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap calls
    // searchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchClick();
      }
    });
    target.mTypeContainer = Utils.findRequiredViewAsType(source, R.id.fragment_mall_type_list_container, "field 'mTypeContainer'", NestedGridView.class);
    target.mMidBanner = Utils.findRequiredViewAsType(source, R.id.fragment_mall_middle_banner, "field 'mMidBanner'", Banner.class);
    target.peiLayout = Utils.findRequiredViewAsType(source, R.id.fragment_mall_peijian_layout, "field 'peiLayout'", LinearLayout.class);
    target.peiOneImg = Utils.findRequiredViewAsType(source, R.id.fragment_mall_peijian_one_img, "field 'peiOneImg'", ImageView.class);
    target.peiTwoImg = Utils.findRequiredViewAsType(source, R.id.fragment_mall_peijian_two_img, "field 'peiTwoImg'", ImageView.class);
    target.mRecomContainer = Utils.findRequiredViewAsType(source, R.id.fragment_mall_recom_list_container, "field 'mRecomContainer'", RecyclerView.class);
    target.mMoreContainer = Utils.findRequiredViewAsType(source, R.id.fragment_mall_more_list_container, "field 'mMoreContainer'", NestedGridView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_mall_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBanner = null;
    target.mSearchBtn = null;
    target.mTypeContainer = null;
    target.mMidBanner = null;
    target.peiLayout = null;
    target.peiOneImg = null;
    target.peiTwoImg = null;
    target.mRecomContainer = null;
    target.mMoreContainer = null;
    target.mRefreshLayout = null;

    // Removing the listener drops the anonymous class's hold on target.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;

    this.target = null;
  }
}
