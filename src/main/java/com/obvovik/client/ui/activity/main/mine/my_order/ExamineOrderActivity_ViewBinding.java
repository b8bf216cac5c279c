/*
 * Binds ExamineOrderActivity's fields to views in a source hierarchy and attaches the delete and
 * after-sales click handlers; unbind undoes both. Each id is looked up with ButterKnife's
 * required-view helpers, which fail with the quoted field description when a view is missing or
 * has the wrong type. The two clickable views are also kept in this object so that unbind can
 * detach their listeners.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class ExamineOrderActivity_ViewBinding<T extends ExamineOrderActivity> implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null, and the guard there then makes a second
   * unbind throw.
   */
  protected T target;

  /**
   * Holds the delete view so unbind can remove its click listener.
   */
  private View view2131296687;

  /**
   * Holds the after-sales view for the same reason.
   */
  private View view2131296731;

  @UiThread
  public ExamineOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both clickable views: each is looked up once, then cast into its field and given
    // a listener.
    View view;
    target.mNameMobile = Utils.findRequiredViewAsType(source, R.id.activity_examine_order_name, "field 'mNameMobile'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.activity_examine_order_address_txt, "field 'mAddress'", TextView.class);
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.activity_examine_order_store, "field 'mStoreName'", TextView.class);
    target.mStoreImg = Utils.findRequiredViewAsType(source, R.id.activity_examine_order_store_img, "field 'mStoreImg'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.activity_examine_order_goods_name, "field 'mGoodsName'", TextView.class);
    target.mGoodsNum = Utils.findRequiredViewAsType(source, R.id.activity_examine_order_goods_num, "field 'mGoodsNum'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.activity_examine_order_goods_price, "field 'mGoodsPrice'", TextView.class);
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.activity_examine_ordernumber, "field 'mOrderNumber'", TextView.class);
    target.mOrderAddTime = Utils.findRequiredViewAsType(source, R.id.activity_examine_orderaddtime, "field 'mOrderAddTime'", TextView.class);
    target.mPayType = Utils.findRequiredViewAsType(source, R.id.activity_examine_paytype, "field 'mPayType'", TextView.class);
    target.mLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.activity_examine_logisticsnumber, "field 'mLogisticsNumber'", TextView.class);
    target.mGoodsAllPrice = Utils.findRequiredViewAsType(source, R.id.activity_examine_wares_retal, "field 'mGoodsAllPrice'", TextView.class);
    target.mGoodsFreight = Utils.findRequiredViewAsType(source, R.id.activity_examine_goodsfreight, "field 'mGoodsFreight'", TextView.class);
    target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.activity_examine_order_money, "field 'mOrderMoney'", TextView.class);
    target.mOrderPayLinear = Utils.findRequiredViewAsType(source, R.id.activity_examine_order_linear, "field 'mOrderPayLinear'", LinearLayout.class);
    // Declared as a plain View, so no type check or cast is needed.
    target.mLine = Utils.findRequiredView(source, R.id.activity_examine_order_line, "field 'mLine'");
    // The description names both the field and the handler, so a lookup failure points to both
    // places that use this id.
    view = Utils.findRequiredView(source, R.id.del_order, "field 'mDelOrder' and method 'delDorderClick'");
    target.mDelOrder = Utils.castView(view, R.id.del_order, "field 'mDelOrder'", TextView.class);
    view2131296687 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one is
    // handled, so a quick double tap calls delDorderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delDorderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.examine_order_apply_for_after_sales, "field 'mApplyAfter' and method 'applyAfter'");
    target.mApplyAfter = Utils.castView(view, R.id.examine_order_apply_for_after_sales, "field 'mApplyAfter'", TextView.class);
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyAfter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops every view reference so the views are no longer reachable through the activity after
    // unbind.
    target.mNameMobile = null;
    target.mAddress = null;
    target.mStoreName = null;
    target.mStoreImg = null;
    target.mGoodsName = null;
    target.mGoodsNum = null;
    target.mGoodsPrice = null;
    target.mOrderNumber = null;
    target.mOrderAddTime = null;
    target.mPayType = null;
    target.mLogisticsNumber = null;
    target.mGoodsAllPrice = null;
    target.mGoodsFreight = null;
    target.mOrderMoney = null;
    target.mOrderPayLinear = null;
    target.mLine = null;
    target.mDelOrder = null;
    target.mApplyAfter = null;

    // Listeners are detached before the references are dropped, because afterwards the views can
    // no longer be reached from here.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;

    this.target = null;
  }
}
