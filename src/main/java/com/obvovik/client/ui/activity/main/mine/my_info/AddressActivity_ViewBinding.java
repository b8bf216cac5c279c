/*
 * Connects AddressActivity's recycler view field and its add-address button to the layout, and
 * undoes both on unbind. The button's DebouncingOnClickListener forwards taps to
 * shippingAddressClick. view2131296312 keeps a reference to the button so that unbind can remove
 * the listener.
 */
package com.obvovik.client.ui.activity.main.mine.my_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  private View view2131296312;

  @UiThread
  public AddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_address_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_address_shipping_address, "method 'shippingAddressClick'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shippingAddressClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    // Removing the listener drops the anonymous listener's reference to target.
    view2131296312.setOnClickListener(null);
    view2131296312 = null;

    this.target = null;
  }
}
