/*
 * Connects a ModifiedDataActivity to the views of its layout through ButterKnife. The constructor
 * looks up nine views by id and stores them in the activity's fields. It then attaches debounced
 * click listeners to four more views, and these listeners call the activity's genderClick,
 * birthClick, headPortraitClick and addressClick handlers. unbind reverses all of this: it nulls
 * the fields, detaches the listeners and drops the target, so each binding can be unbound only
 * once.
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
import com.obvovik.commonlib.utils.CCircleImageView;

public class ModifiedDataActivity_ViewBinding<T extends ModifiedDataActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Holds the view whose listener calls genderClick, so unbind can clear that listener later; the
   * other three view fields below serve the same purpose for their handlers.
   */
  private View view2131296431;

  private View view2131296428;

  private View view2131296433;

  private View view2131296429;

  @UiThread
  public ModifiedDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.mGender = Utils.findRequiredViewAsType(source, R.id.activity_modified_gender, "field 'mGender'", TextView.class);
    target.mBirth = Utils.findRequiredViewAsType(source, R.id.activity_modified_birth, "field 'mBirth'", TextView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.activity_modified_head_portrait, "field 'mHead'", CCircleImageView.class);
    target.mOnlyNumber = Utils.findRequiredViewAsType(source, R.id.onlynumber, "field 'mOnlyNumber'", TextView.class);
    target.mIndividuation = Utils.findRequiredViewAsType(source, R.id.individuation, "field 'mIndividuation'", EditText.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickName'", EditText.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mReciverTel = Utils.findRequiredViewAsType(source, R.id.reciver_tel, "field 'mReciverTel'", TextView.class);
    target.mHintTxt = Utils.findRequiredViewAsType(source, R.id.hint_txt, "field 'mHintTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_modified_gender_relative, "method 'genderClick'");
    view2131296431 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls
    // genderClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_modified_birth_relative, "method 'birthClick'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_modified_img_relative, "method 'headPortraitClick'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headPortraitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_modified_data_address, "method 'addressClick'");
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; failing here avoids dereferencing the view
    // fields, which were nulled by that first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGender = null;
    target.mBirth = null;
    target.mHead = null;
    target.mOnlyNumber = null;
    target.mIndividuation = null;
    target.mNickName = null;
    target.mAddress = null;
    target.mReciverTel = null;
    target.mHintTxt = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks into the activity.
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;

    this.target = null;
  }
}
