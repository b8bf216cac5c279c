/*
 * Wires the views of a SelectServiceTypeOneActivity to its fields and two click handlers, and
 * undoes that wiring on unbind. The constructor looks each view up in the source view and keeps
 * the two clickable ones. Unbind detaches their listeners, clears every field and nulls the
 * target, so a second call fails.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class SelectServiceTypeOneActivity_ViewBinding<T extends SelectServiceTypeOneActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null target is how unbind detects that it
   * already ran.
   */
  protected T target;

  private View view2131297102;

  private View view2131296283;

  @UiThread
  public SelectServiceTypeOneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from source.
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.collect_shop_item_img, "field 'mGoodsImg'", ImageView.class);
    target.mGoodsExplain = Utils.findRequiredViewAsType(source, R.id.collect_order_item_explain, "field 'mGoodsExplain'", TextView.class);
    target.mDetailsName = Utils.findRequiredViewAsType(source, R.id.goodes_details_name, "field 'mDetailsName'", TextView.class);
    target.mGoodsPrices = Utils.findRequiredViewAsType(source, R.id.goods_prices, "field 'mGoodsPrices'", TextView.class);
    view = Utils.findRequiredView(source, R.id.only_a_refund, "method 'RefundClick'");
    view2131297102 = view;
    // The debouncing listener filters rapid repeat taps before RefundClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RefundClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_refund_return, "method 'TuiHuoClick'");
    view2131296283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.TuiHuoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGoodsImg = null;
    target.mGoodsExplain = null;
    target.mDetailsName = null;
    target.mGoodsPrices = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the released target.
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131296283.setOnClickListener(null);
    view2131296283 = null;

    this.target = null;
  }
}
