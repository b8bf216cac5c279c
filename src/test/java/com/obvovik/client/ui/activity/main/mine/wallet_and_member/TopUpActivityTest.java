/*
 * Tests the wallet top-up screen, where checking the Alipay radio button is itself the submit
 * action. With an empty amount the screen toasts and stays open. With an amount the server
 * refuses, it toasts a top-up failure and leaves no way checked. With a valid amount, the unpaid
 * order ends in the payment-failure branch and nothing is credited. One test calls
 * NetworkManager.balanceTopup directly to pin the server's rules for amounts.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;

import org.junit.Test;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TopUpActivityTest extends AppTest {

    @Test
    public void alipayTopUpUnpaidEndsInTheFailureBranchAndCreditsNothing() {
        Users.User me = loggedIn("13800000001");
        TopUpActivity activity = start(TopUpActivity.class);
        type(activity, R.id.activity_top_up_money, "50");
        // No confirm button is pressed, because checking the pay way starts the top-up.
        check(activity, R.id.activity_pay_way_alipay_btn);
        waitForToast("支付失败");
        assertTrue(activity.isFinishing());
        assertEquals(0, me.money, 0);
        // An unpaid top-up writes no wallet record, so the list stays empty.
        assertTrue(server.data.walletRecords.isEmpty());
    }

    @Test
    public void anAmountIsNeededAndTheServerRefusesABadOne() throws Exception {
        Users.User me = loggedIn("13800000001");
        TopUpActivity activity = start(TopUpActivity.class);
        check(activity, R.id.activity_pay_way_alipay_btn);
        // The toast is read without waiting, so the empty-amount check runs before any network
        // call.
        assertEquals("请输入金额", toast());
        assertFalse(activity.isFinishing());

        for (String money : new String[]{"0", "-5", "abc"}) {
            Answer answer = new Answer();
            NetworkManager.balanceTopup(me.token, money, "ali", answer);
            // Waits until the responder records either a failure code or a success body, whichever
            // comes.
            waitFor(() -> answer.code != null || answer.body != null);
            // The amount is passed as the assertion message so that a failure names which value
            // the server let through.
            assertEquals(money, "y404", answer.code);
        }
        Answer order = new Answer();
        NetworkManager.balanceTopup(me.token, "50", "ali", order);
        waitFor(() -> order.body != null);
        // The success body is JSON whose data string holds the order parameters, with the amount
        // written to two decimals: 50 becomes total_amount=50.00.
        assertTrue(new org.json.JSONObject(order.body).getString("data").contains("total_amount=50.00"));
        assertEquals(0, me.money, 0);
    }

    @Test
    public void aRefusedOrderIsToldAndAlipayCanBeCheckedAgain() {
        loggedIn("13800000001");
        TopUpActivity activity = start(TopUpActivity.class);
        // The server refuses "0", as the loop in the test above shows, so this submission takes
        // the top-up failure branch.
        type(activity, R.id.activity_top_up_money, "0");
        check(activity, R.id.activity_pay_way_alipay_btn);
        waitForToast("充值失败");
        // Nothing stays checked, so a tap on Alipay submits again.
        assertEquals(-1, ((android.widget.RadioGroup) activity.findViewById(R.id.activity_pay_way_group))
                .getCheckedRadioButtonId());
    }

    /** Checks a pay-way radio button as a tap does. */
    private static void check(android.app.Activity activity, int id) {
        ((android.widget.RadioButton) activity.findViewById(id)).performClick();
        idle();
    }
}
