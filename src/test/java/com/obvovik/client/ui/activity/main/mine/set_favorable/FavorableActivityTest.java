/*
 * Checks the coupon screen in its two uses. Opened plainly, it lists the user's coupons as
 * available, expired and used. Opened with an order_money extra, it acts as a picker that returns
 * only a coupon whose threshold the amount reaches. Rows are read from the visible children of the
 * common RecyclerView, so each check first waits for the expected child count. A third test checks
 * the list loads again after the activity is recreated.
 */
package com.obvovik.client.ui.activity.main.mine.set_favorable;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.mine.AddressBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavorableActivityTest extends AppTest {

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.common_recycler_view);
    }

    /**
     * Reads the threshold text of the row laid out at that position, so the row must be on screen
     * and not just in the adapter.
     */
    private static String achieve(Activity activity, int row) {
        return ((TextView) list(activity).getChildAt(row).findViewById(R.id.fragment_available_achieve)).getText().toString();
    }

    @Test
    public void myCouponsByState() {
        Users.User me = loggedIn("13800000001");
        FavorableActivity activity = start(FavorableActivity.class);
        waitFor(() -> list(activity).getChildCount() == 3);
        assertEquals("满50元使用", achieve(activity, 0));
        assertEquals("新人专享券", text(activity, R.id.fragment_available_discount_coupon));
        // The account holds four coupons: three available, one expired and none used, which the
        // later tabs confirm.
        assertEquals(4, server.data.coupons.size());
        // Opened from MyFragment, a tap returns nothing.
        list(activity).getChildAt(0).performClick();
        assertFalse(activity.isFinishing());

        click(activity, R.id.activity_favorable_have_expired);
        // Switching tabs replaces the list, so waiting for the count alone could pass on stale
        // rows; the threshold text confirms the expired list arrived.
        waitFor(() -> list(activity).getChildCount() == 1 && achieve(activity, 0).equals("满300元使用"));
        click(activity, R.id.activity_favorable_have_been_used);
        waitFor(() -> activity.findViewById(R.id.common_recycler_view_empty_page).getVisibility() == View.VISIBLE);
        assertEquals(4, server.data.coupons.size());
        for (Data.Coupon coupon : server.data.coupons) {
            assertEquals(me.userid, coupon.userid);
        }
    }

    @Test
    public void asAPickerReturnsOnlyACouponTheOrderReaches() {
        loggedIn("13800000001");
        // As OrderComfirmActivity opens it (for result 1) with its goods amount.
        FavorableActivity activity = start(FavorableActivity.class, new Intent().putExtra("order_money", 150.0));
        waitFor(() -> list(activity).getChildCount() == 3);
        // An order amount of 150 falls short of 200, so tapping this row keeps the screen open and
        // sets no result.
        assertEquals("满200元使用", achieve(activity, 2));
        list(activity).getChildAt(2).performClick();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());

        // Row 1 is reachable. Choosing it finishes with RESULT_OK and puts the coupon, read back
        // as AddressBean.DataBean, under "coupon choose".
        list(activity).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressBean.DataBean chosen = (AddressBean.DataBean) shadowOf(activity).getResultIntent().getSerializableExtra("coupon choose");
        assertEquals("10", chosen.getCouponsmoney());
        assertEquals("满减优惠券", chosen.getCouponsname());
        Data.Coupon held = server.data.coupons.get(1);
        // The returned id is the user-coupon id of the second server coupon, which matches row 1.
        assertEquals(held.id, chosen.getUsercouponsid());
    }

    @Test
    public void aRecreatedScreenStillShowsTheCoupons() {
        loggedIn("13800000001");
        ActivityController<FavorableActivity> controller = Robolectric.buildActivity(FavorableActivity.class).setup();
        waitFor(() -> list(controller.get()).getChildCount() == 3);
        // As after a rotation: the framework re-creates the saved AvailableFragment itself.
        controller.recreate();
        // The recreated screen reaches three rows again, and row 0 keeps its threshold text.
        waitFor(() -> list(controller.get()).getChildCount() == 3);
        assertEquals("满50元使用", achieve(controller.get(), 0));
    }
}
