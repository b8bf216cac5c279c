/*
 * Connects RegisterActivity's fields and click handlers to the views under a given root view, and
 * undoes that in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target; the three clickable views also get a debouncing
 * listener that forwards to registerClick, userAgreementClick or titleReturn. Those three views
 * are kept in the view fields so unbind can detach their listeners.
 */
package com.obvovik.client.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View view2131297410;

  private View view2131296474;

  private View view2131297528;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field named in the message if the id is missing from
    // the layout or the view has the wrong type.
    target.mMoile = Utils.findRequiredViewAsType(source, R.id.register_mobile, "field 'mMoile'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'mPwd'", EditText.class);
    target.mAgainPwd = Utils.findRequiredViewAsType(source, R.id.register_again_pwd, "field 'mAgainPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'registerClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", Button.class);
    view2131297410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_user_agreement, "field 'mUserAgreement' and method 'userAgreementClick'");
    target.mUserAgreement = Utils.castView(view, R.id.activity_register_user_agreement, "field 'mUserAgreement'", ImageView.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreementClick();
      }
    });
    target.mVerifyCodeRelative = Utils.findRequiredViewAsType(source, R.id.register_verify_code_relative, "field 'mVerifyCodeRelative'", RelativeLayout.class);
    // Only a click handler is wired for this id; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.title_return, "method 'titleReturn'");
    view2131297528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleReturn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMoile = null;
    target.mPwd = null;
    target.mAgainPwd = null;
    target.mRegisterBtn = null;
    target.mUserAgreement = null;
    target.mVerifyCodeRelative = null;

    // Listeners are removed so these views no longer hold references back to the activity.
    view2131297410.setOnClickListener(null);
    view2131297410 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131297528.setOnClickListener(null);
    view2131297528 = null;

    this.target = null;
  }
}
