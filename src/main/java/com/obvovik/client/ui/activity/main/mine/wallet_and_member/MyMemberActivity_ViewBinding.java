/*
 * Connects MyMemberActivity's annotated fields and click methods to views in its inflated layout,
 * and undoes that in unbind. The constructor looks up each required view by id, failing at once if
 * one is missing or has the wrong type. It also keeps the two clicked views so unbind can detach
 * their listeners. unbind may run only once; a second call throws because target has been cleared.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.obvovik.commonlib.utils.CCircleImageView;

public class MyMemberActivity_ViewBinding<T extends MyMemberActivity> implements Unbinder {
    protected T target;
    
    /**
     * Keeps the title_return view so unbind can remove its listener.
     */
    private View view2131297528;
    /**
     * Keeps the my_member_confirm_payment view for the same reason.
     */
    private View view2131297073;
    
    @UiThread
    public MyMemberActivity_ViewBinding(final T target, View source) {
        this.target = target;
        
        View view;
        // The quoted text only names the field in the error raised when the view is missing or of
        // another type.
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.activity_my_member_gridView, "field 'mGridView'", GridView.class);
        target.mCircleImg = Utils.findRequiredViewAsType(source, R.id.my_member_img, "field 'mCircleImg'", CCircleImageView.class);
        target.mMemberName = Utils.findRequiredViewAsType(source, R.id.my_member_name, "field 'mMemberName'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.activity_pay_way_group, "field 'radioGroup'", RadioGroup.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.activity_my_member_money, "field 'mMoney'", TextView.class);
        target.mAlipayBtn = Utils.findRequiredViewAsType(source, R.id.activity_pay_way_alipay_btn, "field 'mAlipayBtn'", RadioButton.class);
        target.mWechatBtn = Utils.findRequiredViewAsType(source, R.id.activity_pay_way_wechat_btn, "field 'mWechatBtn'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.title_return, "method 'returnBackClick'");
        view2131297528 = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a fast double tap on back or
        // confirm triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_member_confirm_payment, "method 'confirmPayClick'");
        view2131297073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmPayClick();
            }
        });
    }
    
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of this method, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.mGridView = null;
        target.mCircleImg = null;
        target.mMemberName = null;
        target.radioGroup = null;
        target.mMoney = null;
        target.mAlipayBtn = null;
        target.mWechatBtn = null;
        
        // Each listener is detached before the reference is dropped, so the views no longer call
        // into the cleared target.
        view2131297528.setOnClickListener(null);
        view2131297528 = null;
        view2131297073.setOnClickListener(null);
        view2131297073 = null;
        
        this.target = null;
    }
}
