/*
 * Binds ShippingAddressActivity to its layout. Four views are looked up by id into the activity's
 * fields, and the area row gets a debounced click listener that calls addressAreaClick. unbind
 * clears the fields and the listener and drops the target; calling it a second time throws.
 */
package com.obvovik.client.ui.activity.main.mine.my_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class ShippingAddressActivity_ViewBinding<T extends ShippingAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the area row's listener.
   */
  private View view2131296520;

  @UiThread
  public ShippingAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is of another type.
    target.mAddressAreaTxt = Utils.findRequiredViewAsType(source, R.id.activity_shipping_address_area_txt, "field 'mAddressAreaTxt'", TextView.class);
    target.mEditDetails = Utils.findRequiredViewAsType(source, R.id.activity_ship_address_details, "field 'mEditDetails'", EditText.class);
    target.mReceiver = Utils.findRequiredViewAsType(source, R.id.activity_ship_address_receiver, "field 'mReceiver'", EditText.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.activity_ship_address_tel, "field 'mTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_shipping_address_area, "method 'addressAreaClick'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressAreaClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddressAreaTxt = null;
    target.mEditDetails = null;
    target.mReceiver = null;
    target.mTel = null;

    // The listener is removed before the reference is dropped, so the view keeps no callback into
    // the activity.
    view2131296520.setOnClickListener(null);
    view2131296520 = null;

    this.target = null;
  }
}
