/*
 * Binds every one of HomeFragment's fourteen view fields to the view with the matching id under a
 * given root, and clears them again. The constructor looks up each id with ButterKnife's
 * Utils.findRequiredViewAsType, which throws IllegalStateException naming the field when a view is
 * missing and fails when its type does not match. unbind sets all those fields and the stored
 * target to null, so a second unbind throws IllegalStateException.
 */
package com.obvovik.client.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.youth.banner.Banner;

/**
 * The type parameter lets the same binding serve HomeFragment or any subclass of it.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each quoted "field '...'" string only names the field in the error raised when its view
    // cannot be bound.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_home_scroll_layout, "field 'mScrollView'", NestedScrollView.class);
    target.mEditTxt = Utils.findRequiredViewAsType(source, R.id.fragment_home_search_edit_layout, "field 'mEditTxt'", EditText.class);
    target.mSignShare = Utils.findRequiredViewAsType(source, R.id.fragment_home_signin_btn, "field 'mSignShare'", ImageView.class);
    target.mCarAccessoriesBtn = Utils.findRequiredViewAsType(source, R.id.fragment_home_car_components_btn, "field 'mCarAccessoriesBtn'", RelativeLayout.class);
    target.mHelpBtn = Utils.findRequiredViewAsType(source, R.id.fragment_home_help_btn, "field 'mHelpBtn'", RelativeLayout.class);
    target.mNearbyBtn = Utils.findRequiredViewAsType(source, R.id.fragment_home_nearby_merchant_btn, "field 'mNearbyBtn'", RelativeLayout.class);
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.fragment_home_top_banner, "field 'mTopBanner'", Banner.class);
    target.mMiddleBanner = Utils.findRequiredViewAsType(source, R.id.fragment_home_midlle_banner, "field 'mMiddleBanner'", Banner.class);
    target.seekMoreBtn = Utils.findRequiredViewAsType(source, R.id.fragment_home_seek_recom_more_btn, "field 'seekMoreBtn'", ImageView.class);
    target.storeMoreBtn = Utils.findRequiredViewAsType(source, R.id.fragment_home_store_recom_more_btn, "field 'storeMoreBtn'", ImageView.class);
    target.forumMoreBtn = Utils.findRequiredViewAsType(source, R.id.fragment_home_forum_recom_more_btn, "field 'forumMoreBtn'", ImageView.class);
    target.mSeekListView = Utils.findRequiredViewAsType(source, R.id.fragment_home_seek_recom_list_container, "field 'mSeekListView'", RecyclerView.class);
    target.mStoreListView = Utils.findRequiredViewAsType(source, R.id.fragment_home_store_recom_list_container, "field 'mStoreListView'", RecyclerView.class);
    target.mForumListView = Utils.findRequiredViewAsType(source, R.id.fragment_home_forum_recom_list_container, "field 'mForumListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the fragment's references to the old view tree.
    target.mScrollView = null;
    target.mEditTxt = null;
    target.mSignShare = null;
    target.mCarAccessoriesBtn = null;
    target.mHelpBtn = null;
    target.mNearbyBtn = null;
    target.mTopBanner = null;
    target.mMiddleBanner = null;
    target.seekMoreBtn = null;
    target.storeMoreBtn = null;
    target.forumMoreBtn = null;
    target.mSeekListView = null;
    target.mStoreListView = null;
    target.mForumListView = null;

    // Clearing target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
