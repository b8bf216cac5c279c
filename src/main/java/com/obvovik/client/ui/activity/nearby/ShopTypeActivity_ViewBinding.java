/*
 * Attaches ShopTypeActivity's list field and its confirm and back click methods to views under a
 * given root. The two clickable views are kept so unbind can clear their listeners before nulling
 * the field, and unbind may run only once.
 */
package com.obvovik.client.ui.activity.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class ShopTypeActivity_ViewBinding<T extends ShopTypeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the confirm and back listeners.
   */
  private View view2131296543;

  private View view2131296545;

  @UiThread
  public ShopTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the list id is missing or is not a ListView.
    target.mListContainer = Utils.findRequiredViewAsType(source, R.id.activity_shop_type_list_container, "field 'mListContainer'", ListView.class);
    view = Utils.findRequiredView(source, R.id.activity_shop_type_confirm, "method 'confirmClick'");
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_shop_type_title_back_btn, "method 'backClick'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mListContainer = null;

    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;

    this.target = null;
  }
}
