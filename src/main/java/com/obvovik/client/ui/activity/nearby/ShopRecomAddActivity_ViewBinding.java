/*
 * Connects ShopRecomAddActivity's annotated fields and click methods to views under a given root.
 * Each required view is looked up by id and cast to the field's type. Four views get debounced
 * listeners that call takePhotoClick, storeTypeClick, storeCityClick and commitClick. Those
 * clickable views are kept in fields so unbind can detach their listeners before nulling the
 * activity's fields, and unbind may run only once.
 */
package com.obvovik.client.ui.activity.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.youth.banner.Banner;

public class ShopRecomAddActivity_ViewBinding<T extends ShopRecomAddActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131296542;

  private View view2131297504;

  private View view2131297502;

  private View view2131296523;

  @UiThread
  public ShopRecomAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // and the quoted text names the field in that error.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.activity_shop_recom_add_banner, "field 'mBanner'", Banner.class);
    // The take-photo layout is both a field and a click target, so it is looked up once, cast for
    // the field, and kept for its listener.
    view = Utils.findRequiredView(source, R.id.activity_shop_recom_add_take_photo, "field 'mTakeLayout' and method 'takePhotoClick'");
    target.mTakeLayout = Utils.castView(view, R.id.activity_shop_recom_add_take_photo, "field 'mTakeLayout'", RelativeLayout.class);
    view2131296542 = view;
    // A debounced listener ignores a click that follows another too closely, so a quick double tap
    // does not start two pick or commit flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhotoClick();
      }
    });
    target.mStoreNameEdit = Utils.findRequiredViewAsType(source, R.id.activity_shop_add_recom_name_edit, "field 'mStoreNameEdit'", EditText.class);
    target.mStoreTagTxt = Utils.findRequiredViewAsType(source, R.id.activity_shop_add_recom_tag_txt, "field 'mStoreTagTxt'", TextView.class);
    target.mStoreCityTxt = Utils.findRequiredViewAsType(source, R.id.activity_shop_add_recom_location_txt, "field 'mStoreCityTxt'", TextView.class);
    target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.activity_shop_add_recom_address_edit, "field 'mAddressEdit'", EditText.class);
    target.mOwnerNameEdit = Utils.findRequiredViewAsType(source, R.id.activity_shop_add_recom_owner_name_edit, "field 'mOwnerNameEdit'", EditText.class);
    target.mOwnerPhone1Edit = Utils.findRequiredViewAsType(source, R.id.activity_shop_add_recom_owner_phone1_edit, "field 'mOwnerPhone1Edit'", EditText.class);
    target.mOwnerPhone2Edit = Utils.findRequiredViewAsType(source, R.id.activity_shop_add_recom_owner_phone2_edit, "field 'mOwnerPhone2Edit'", EditText.class);
    // store_type_item is bound only for its click and has no field.
    view = Utils.findRequiredView(source, R.id.store_type_item, "method 'storeTypeClick'");
    view2131297504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storeTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.store_place_item, "method 'storeCityClick'");
    view2131297502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storeCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_shop_add_recom_commit_btn, "method 'commitClick'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBanner = null;
    target.mTakeLayout = null;
    target.mStoreNameEdit = null;
    target.mStoreTagTxt = null;
    target.mStoreCityTxt = null;
    target.mAddressEdit = null;
    target.mOwnerNameEdit = null;
    target.mOwnerPhone1Edit = null;
    target.mOwnerPhone2Edit = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131297504.setOnClickListener(null);
    view2131297504 = null;
    view2131297502.setOnClickListener(null);
    view2131297502 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;

    this.target = null;
  }
}
