/*
 * Connects MainActivity's fifteen view fields to the views of an inflated hierarchy and later
 * releases them. The constructor looks up each id under source and casts it to the field's type. A
 * missing view or a wrong type stops binding with an error that names the field through the
 * description string. unbind sets the same fields back to null and drops the target, so a second
 * call finds no target and throws.
 */
package com.obvovik.client.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on it being null afterwards to detect a
   * repeated call.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup here is required, with no optional binding, so each of these ids must exist
    // under source.
    target.mTabHome = Utils.findRequiredViewAsType(source, R.id.main_tab_home, "field 'mTabHome'", LinearLayout.class);
    target.mTabShop = Utils.findRequiredViewAsType(source, R.id.main_tab_shop, "field 'mTabShop'", LinearLayout.class);
    target.mTabHelp = Utils.findRequiredViewAsType(source, R.id.main_tab_help, "field 'mTabHelp'", LinearLayout.class);
    target.mTabMine = Utils.findRequiredViewAsType(source, R.id.main_tab_mine, "field 'mTabMine'", LinearLayout.class);
    target.mTabCircle = Utils.findRequiredViewAsType(source, R.id.main_tab_billion_circle, "field 'mTabCircle'", LinearLayout.class);
    target.mHomeImg = Utils.findRequiredViewAsType(source, R.id.main_tab_home_img, "field 'mHomeImg'", ImageView.class);
    target.mShopImg = Utils.findRequiredViewAsType(source, R.id.main_tab_shop_img, "field 'mShopImg'", ImageView.class);
    target.mHelpImg = Utils.findRequiredViewAsType(source, R.id.main_tab_help_img, "field 'mHelpImg'", ImageView.class);
    target.mMineImg = Utils.findRequiredViewAsType(source, R.id.main_tab_mine_img, "field 'mMineImg'", ImageView.class);
    target.mHomeTxt = Utils.findRequiredViewAsType(source, R.id.main_tab_home_text, "field 'mHomeTxt'", TextView.class);
    target.mShopTxt = Utils.findRequiredViewAsType(source, R.id.main_tab_shop_text, "field 'mShopTxt'", TextView.class);
    target.mHelpTxt = Utils.findRequiredViewAsType(source, R.id.main_tab_help_text, "field 'mHelpTxt'", TextView.class);
    target.mMineTxt = Utils.findRequiredViewAsType(source, R.id.main_tab_mine_text, "field 'mMineTxt'", TextView.class);
    target.mCircleImg = Utils.findRequiredViewAsType(source, R.id.main_tab_billion_circle_img, "field 'mCircleImg'", ImageView.class);
    target.mCircleTxt = Utils.findRequiredViewAsType(source, R.id.main_tab_billion_circle_txt, "field 'mCircleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the fields can still be cleared on the target after this.target is
    // reset at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabHome = null;
    target.mTabShop = null;
    target.mTabHelp = null;
    target.mTabMine = null;
    target.mTabCircle = null;
    target.mHomeImg = null;
    target.mShopImg = null;
    target.mHelpImg = null;
    target.mMineImg = null;
    target.mHomeTxt = null;
    target.mShopTxt = null;
    target.mHelpTxt = null;
    target.mMineTxt = null;
    target.mCircleImg = null;
    target.mCircleTxt = null;

    // Dropping the reference lets the activity be collected and marks the binding as spent for the
    // check above.
    this.target = null;
  }
}
