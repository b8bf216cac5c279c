/*
 * Binds the views of a SelectServiceTypeTwoActivity: nine fields are filled from the source view,
 * and the goods-state row and the refund-reason row get listeners that call stateGoodClick and
 * refundReasonClick. Both rows are kept in fields so unbind can clear their listeners. Unbind
 * nulls the nine fields and the target, and a second call throws IllegalStateException.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class SelectServiceTypeTwoActivity_ViewBinding<T extends SelectServiceTypeTwoActivity> implements Unbinder {
  /**
   * Null after unbind, which is how the check in unbind detects a repeated call.
   */
  protected T target;

  private View view2131297496;

  private View view2131296282;

  @UiThread
  public SelectServiceTypeTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookups run in the constructor on the UI thread, and any missing id throws
    // IllegalStateException naming the field, so the layout must contain every one of these ids.
    target.mStateGoodTxt = Utils.findRequiredViewAsType(source, R.id.state_good_txt, "field 'mStateGoodTxt'", TextView.class);
    target.mRefundReasonTxt = Utils.findRequiredViewAsType(source, R.id.activity_select_service_type_txt_refund_reason, "field 'mRefundReasonTxt'", TextView.class);
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.collect_shop_item_img, "field 'mGoodsImg'", ImageView.class);
    target.mGoodsExplain = Utils.findRequiredViewAsType(source, R.id.collect_order_item_explain, "field 'mGoodsExplain'", TextView.class);
    target.mDetailsName = Utils.findRequiredViewAsType(source, R.id.goodes_details_name, "field 'mDetailsName'", TextView.class);
    target.mGoodsPrices = Utils.findRequiredViewAsType(source, R.id.goods_prices, "field 'mGoodsPrices'", TextView.class);
    target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.ordermoney, "field 'mOrderMoney'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.activity_select_grid_view, "field 'mGridView'", GridView.class);
    target.mSupplement = Utils.findRequiredViewAsType(source, R.id.supplement, "field 'mSupplement'", EditText.class);
    view = Utils.findRequiredView(source, R.id.state_of_goods, "method 'stateGoodClick'");
    view2131297496 = view;
    // The debouncing listener filters rapid repeat taps, which helps keep a double tap from
    // opening two bottom dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stateGoodClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_refund_reason, "method 'refundReasonClick'");
    view2131296282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refundReasonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStateGoodTxt = null;
    target.mRefundReasonTxt = null;
    target.mGoodsImg = null;
    target.mGoodsExplain = null;
    target.mDetailsName = null;
    target.mGoodsPrices = null;
    target.mOrderMoney = null;
    target.mGridView = null;
    target.mSupplement = null;

    // The listener is cleared before the field is dropped; otherwise the row could still call
    // stateGoodClick on an activity whose bound fields are already null.
    view2131297496.setOnClickListener(null);
    view2131297496 = null;
    view2131296282.setOnClickListener(null);
    view2131296282 = null;

    this.target = null;
  }
}
