/*
 * Withdrawal screen that only sets its title and inflates its layout into the frame supplied by
 * the base activity; it has no logic of its own.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;

public class WithdrawDepositActivity extends BaseActivityWithTitle {
    @Override
    protected void loadContentView(ViewGroup frameLayout) {
        setTitleText("提现金额");
        LayoutInflater.from(this).inflate(R.layout.activity_withdraw_deposit, frameLayout, true);
    }
}
