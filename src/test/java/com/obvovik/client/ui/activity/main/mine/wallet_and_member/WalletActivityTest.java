/*
 * Tests the wallet screens from the balance down to a single record. The record helper adds wallet
 * records straight into the stub data, including one for another user that must not be listed. The
 * first test walks from WalletActivity to ParticularsActivity to OrderDetailsActivity, starting
 * each screen from the intent the previous one launched. The second test checks the empty page and
 * a 0.00 balance when the user has no records.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;

public class WalletActivityTest extends AppTest {

    /**
     * Adds a wallet record for the user with a fresh id from the stub data; balance is the amount
     * left after this record's change.
     */
    private Data.WalletRecord record(Users.User user, String type, double money, double balance, String number) {
        Data.WalletRecord record = new Data.WalletRecord();
        record.id = server.data.id();
        record.userid = user.userid;
        record.type = type;
        record.money = money;
        record.balance = balance;
        record.dealnumber = number;
        server.data.walletRecords.add(record);
        return record;
    }

    @Test
    public void showsTheBalanceAndItsRecordsDownToOne() {
        Users.User me = loggedIn("13800000001");
        me.money = 88.5;
        record(me, "充值", 100, 100, "T20261201001");
        Data.WalletRecord spent = record(me, "购物", -11.5, 88.5, "D20261202001");
        // This record belongs to a different user, so the list's expected count of two shows that
        // only the logged-in user's records are fetched.
        record(server.users.create("13800000002", "x", "别人"), "充值", 5, 5, "T20261201002");

        WalletActivity wallet = start(WalletActivity.class);
        // The balance is shown with two decimals, so 88.5 appears as "88.50".
        waitFor(() -> text(wallet, R.id.wallet_money).equals("88.50"));
        click(wallet, R.id.activity_wallet_top_up);
        assertEquals(TopUpActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());
        click(wallet, R.id.activity_wallet_details);
        Intent details = nextStarted(wallet);
        assertEquals(ParticularsActivity.class.getName(), details.getComponent().getClassName());

        // Starting from the captured intent carries over the extras the wallet screen put in it.
        ParticularsActivity list = start(ParticularsActivity.class, details);
        RecyclerView rows = list.findViewById(R.id.common_recycler_view);
        waitFor(() -> rows.getChildCount() == 2);
        View first = rows.getChildAt(0);
        // The record added last sits in the first row.
        assertEquals("购物", ((TextView) first.findViewById(R.id.particulars_order_name)).getText().toString());
        // The negative amount keeps its sign and is shown with two decimals: -11.5 appears as
        // "-11.50".
        assertEquals("-11.50", ((TextView) first.findViewById(R.id.particulars_order_money)).getText().toString());
        first.performClick();
        Intent open = nextStarted(list);
        assertEquals(OrderDetailsActivity.class.getName(), open.getComponent().getClassName());

        OrderDetailsActivity record = start(OrderDetailsActivity.class, open);
        waitFor(() -> text(record, R.id.activity_order_details_trasaction_id).equals("D20261202001"));
        assertEquals("购物", text(record, R.id.activity_order_details_type));
        assertEquals("-11.50", text(record, R.id.activity_order_details_mode_of_payment));
        assertEquals("88.50", text(record, R.id.activity_order_details_residue_money));
        // The row's intent carries the record id under BILL_WALLET_ID, and the detail screen loads
        // the record by that id.
        assertEquals(spent.id, open.getStringExtra(ParticularsActivity.BILL_WALLET_ID));
    }

    @Test
    public void noRecordsShowsTheEmptyPage() {
        loggedIn("13800000001");
        ParticularsActivity list = start(ParticularsActivity.class);
        // With no records, the list shows its empty page instead of rows.
        waitFor(() -> list.findViewById(R.id.common_recycler_view_empty_page).getVisibility() == View.VISIBLE);
        WalletActivity wallet = start(WalletActivity.class);
        waitFor(() -> text(wallet, R.id.wallet_money).equals("0.00"));
    }
}
