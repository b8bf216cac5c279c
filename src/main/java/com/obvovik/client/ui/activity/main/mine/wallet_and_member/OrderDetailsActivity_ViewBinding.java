/*
 * Assigns OrderDetailsActivity's five text-view fields from the layout by id and clears them in
 * unbind. Each lookup fails at once if the id is missing or the view is not a TextView, so a
 * layout change shows up at bind time rather than as a later null. No click listeners are set, so
 * unbind only nulls the fields.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
    protected T target;
    
    @UiThread
    public OrderDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;
        
        target.mType = Utils.findRequiredViewAsType(source, R.id.activity_order_details_type, "field 'mType'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.activity_order_details_time, "field 'mTime'", TextView.class);
        target.mTrasactionId = Utils.findRequiredViewAsType(source, R.id.activity_order_details_trasaction_id, "field 'mTrasactionId'", TextView.class);
        target.mResidueMoney = Utils.findRequiredViewAsType(source, R.id.activity_order_details_residue_money, "field 'mResidueMoney'", TextView.class);
        target.mPayPrder = Utils.findRequiredViewAsType(source, R.id.activity_order_details_mode_of_payment, "field 'mPayPrder'", TextView.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of this method, so a repeated unbind throws here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.mType = null;
        target.mTime = null;
        target.mTrasactionId = null;
        target.mResidueMoney = null;
        target.mPayPrder = null;
        
        this.target = null;
    }
}
