/*
 * Connects an OrderComfirmActivity to its inflated layout. The constructor looks up thirteen views
 * by id and stores them in the activity's fields. It then attaches click listeners to four other
 * views, and each listener forwards to one of the activity's handler methods. unbind reverses all
 * of this and may run only once per binding. The constructor must run on the UI thread after the
 * layout exists under source, because every lookup is required.
 */
package com.obvovik.client.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class OrderComfirmActivity_ViewBinding<T extends OrderComfirmActivity> implements Unbinder {
  /**
   * Kept until unbind; a null value here marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field only so that unbind can remove its listener
   * later.
   */
  private View view2131296448;

  private View view2131297112;

  private View view2131297111;

  private View view2131296338;

  @UiThread
  public OrderComfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text only names the member in that error message.
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.activity_order_comfim_address_txt, "field 'mAddress'", TextView.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.order_comfirm_goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.order_comfirm_goods_name, "field 'goodsName'", TextView.class);
    target.goodsCount = Utils.findRequiredViewAsType(source, R.id.order_comfirm_goods_buy_count, "field 'goodsCount'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.order_comfirm_goods_price, "field 'goodsPrice'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.order_comfirm_goods_total_price, "field 'totalPrice'", TextView.class);
    target.couponTxt = Utils.findRequiredViewAsType(source, R.id.order_comfirm_goods_coupon_txt, "field 'couponTxt'", TextView.class);
    target.reallyPrice = Utils.findRequiredViewAsType(source, R.id.order_comfirm_goods_really_price, "field 'reallyPrice'", TextView.class);
    target.bottomPrice = Utils.findRequiredViewAsType(source, R.id.order_comfirm_goods_bottom_price, "field 'bottomPrice'", TextView.class);
    target.mNameAndPhone = Utils.findRequiredViewAsType(source, R.id.order_confirm_store_name, "field 'mNameAndPhone'", TextView.class);
    target.mStoreNames = Utils.findRequiredViewAsType(source, R.id.activity_examine_order_store, "field 'mStoreNames'", TextView.class);
    target.mFreight = Utils.findRequiredViewAsType(source, R.id.order_comfirm_goods_freight, "field 'mFreight'", TextView.class);
    target.mPleaseAddress = Utils.findRequiredViewAsType(source, R.id.please_address, "field 'mPleaseAddress'", TextView.class);
    // The local variable view is reused for every clickable view, so each one is copied into its
    // own field before its listener is set.
    view = Utils.findRequiredView(source, R.id.activity_order_comfirm_address, "method 'addressClick'");
    view2131296448 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, so a quick double tap calls addressClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_comfirm_goods_coupon_item, "method 'couponItemClick'");
    view2131297112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.couponItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_comfirm_goods_buy_now_btn, "method 'buyNowClick'");
    view2131297111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_examine_order_relation, "method 'mContactSellerClick'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mContactSellerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddress = null;
    target.goodsImg = null;
    target.goodsName = null;
    target.goodsCount = null;
    target.goodsPrice = null;
    target.totalPrice = null;
    target.couponTxt = null;
    target.reallyPrice = null;
    target.bottomPrice = null;
    target.mNameAndPhone = null;
    target.mStoreNames = null;
    target.mFreight = null;
    target.mPleaseAddress = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;

    // Clearing target last is what makes any later unbind call fail the guard above.
    this.target = null;
  }
}
