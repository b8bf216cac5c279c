/*
 * Tests buying a membership tier against the stub server. A logged-in user opens the member screen
 * and waits for the tier grid to fill. The test picks the second tier, checks the Alipay way and
 * confirms. Because the payment never completes, the screen closes with the failure toast and the
 * user's vip flag and balance stay as they were.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.widget.GridView;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyMemberActivityTest extends AppTest {

    @Test
    public void picksATierAndPaysUnpaidSoNothingChanges() {
        // The nickname is set before the screen starts because the header joins it with the phone
        // number, masked so that only the first three and last four digits show.
        Users.User me = loggedIn("13800000001");
        me.nickname = "老王";
        MyMemberActivity activity = start(MyMemberActivity.class);
        GridView grid = activity.findViewById(R.id.activity_my_member_gridView);
        // The grid gets its children only after the tier list arrives from the server, so the test
        // waits rather than asserting at once.
        waitFor(() -> grid.getChildCount() == 4);
        assertEquals("老王(138****0001)", text(activity, R.id.my_member_name));
        assertEquals("季度会员", ((TextView) grid.getChildAt(1).findViewById(R.id.viptypename)).getText().toString());
        assertEquals("¥ 88.00", ((TextView) grid.getChildAt(1).findViewById(R.id.member_gridview_money)).getText().toString());

        // Position 1 selects the second tier, and the amount field then shows its price without
        // the currency sign.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("88.00", text(activity, R.id.activity_my_member_money));
        check(activity, R.id.activity_pay_way_alipay_btn);
        click(activity, R.id.my_member_confirm_payment);
        waitForToast("支付失败");
        assertTrue(activity.isFinishing());
        // The failure branch leaves the stub user's vip flag at "0" and the balance at 0.
        assertEquals("0", me.vip);
        assertEquals(0, me.money, 0);
    }

    /** Checks a pay-way radio button as a tap does. */
    private static void check(android.app.Activity activity, int id) {
        ((android.widget.RadioButton) activity.findViewById(id)).performClick();
        idle();
    }
}
