/*
 * Opens the withdraw screen without a login and checks only that exactly two views show the
 * withdraw-amount text.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import com.obvovik.client.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WithdrawDepositActivityTest extends AppTest {

    @Test
    public void opensAndShowsTheWithdrawForm() {
        WithdrawDepositActivity activity = start(WithdrawDepositActivity.class);
        assertEquals(2, withText(activity.getWindow().getDecorView(), "提现金额").size());
    }
}
