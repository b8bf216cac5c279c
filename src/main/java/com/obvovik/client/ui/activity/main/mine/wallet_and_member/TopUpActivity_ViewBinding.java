/*
 * Used by ButterKnife.bind for TopUpActivity: the constructor copies the radio group and the
 * amount field from the inflated view into the activity's fields, and unbind clears them again.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class TopUpActivity_ViewBinding<T extends TopUpActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TopUpActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout, so a layout without these views
        // fails at bind time rather than on first use.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.activity_pay_way_group, "field 'radioGroup'", RadioGroup.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.activity_top_up_money, "field 'mMoney'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.radioGroup = null;
        target.mMoney = null;

        this.target = null;
    }
}
