/*
 * Drives the address list screen against the test server, opened with no extras: seeding addresses
 * for the logged-in user, then selecting, deleting, editing and confirming rows. Each step waits
 * for the list or server to settle, because the screen reloads from the server after every change.
 * The first test follows the chosen address out through the result intent. The second checks that
 * deleting the selected address moves the selection, and that edit and add open the same form,
 * told apart only by the address_id extra.
 */
package com.obvovik.client.ui.activity.main.mine.my_info;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.ui.activity.main.mine.MineSteps.address;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressActivityTest extends AppTest {

    /**
     * Rows come from getChildAt, so these helpers see only laid-out rows, which is enough for the
     * two addresses used here.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.activity_address_recycler_view);
    }

    private static View row(Activity activity, int index) {
        return list(activity).getChildAt(index);
    }

    @Test
    public void selectsDeletesAndReturnsTheSelectedAddress() {
        Users.User me = loggedIn("13800000001");
        Data.Address home = address(server, me, "王五", "科技园1号", true);
        Data.Address office = address(server, me, "赵六", "海岸城2楼", false);
        // Another user's address is seeded so the count of 2 below shows the list holds only the
        // caller's own addresses.
        address(server, server.users.create("13800000002", "x", "别人"), "别人", "别处", true);

        // As OrderComfirmActivity and ModifiedDataActivity open it: for a result, no extras.
        AddressActivity activity = start(AddressActivity.class);
        waitFor(() -> list(activity).getChildCount() == 2);
        assertEquals("赵六", ((TextView) row(activity, 1).findViewById(R.id.activity_address_name)).getText().toString());
        // The street cell joins the province, city and county set by the address helper with the
        // detail: 广东省深圳市南山区 + 海岸城2楼.
        assertEquals("广东省深圳市南山区海岸城2楼",
                ((TextView) row(activity, 1).findViewById(R.id.activity_address_street)).getText().toString());

        // The row count stays 2 after selecting, so only a new adapter shows that the reload
        // happened.
        Object before = list(activity).getAdapter();
        row(activity, 1).findViewById(R.id.activity_address_selected_img).performClick();
        // Once the server took the selection, the list is fetched again into a new adapter.
        waitFor(() -> list(activity).getAdapter() != before);
        assertTrue(office.selected);
        assertFalse(home.selected);

        // Row 0 is home, which just lost the selection, so deleting it leaves office selected.
        row(activity, 0).findViewById(R.id.activity_address_deleted).performClick();
        waitFor(() -> list(activity).getChildCount() == 1);
        assertFalse(server.data.addresses.contains(home));

        // Waiting on the name keeps 确认 from being tapped before the reloaded list has bound its
        // remaining row.
        waitFor(() -> ((TextView) row(activity, 0).findViewById(R.id.activity_address_name)).getText().toString().equals("赵六"));
        tap(activity, "确认");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(office.id, result.getStringExtra("address_id"));
        assertEquals("广东省深圳市南山区海岸城2楼", result.getStringExtra("address_details"));
        // The tel extra has three spaces between name and number, while the profile screen shows
        // four on its own load.
        assertEquals("赵六   13900000009", result.getStringExtra("address_tel"));
    }

    @Test
    public void deletingTheSelectedOneSelectsAnotherAndAddAndEditOpenTheForm() {
        Users.User me = loggedIn("13800000001");
        Data.Address home = address(server, me, "王五", "科技园1号", true);
        Data.Address office = address(server, me, "赵六", "海岸城2楼", false);

        AddressActivity activity = start(AddressActivity.class);
        waitFor(() -> list(activity).getChildCount() == 2);
        // Here home is still selected when it is deleted, and the server passes the selection to
        // the remaining address.
        row(activity, 0).findViewById(R.id.activity_address_deleted).performClick();
        waitFor(() -> list(activity).getChildCount() == 1);
        assertTrue(office.selected);

        row(activity, 0).findViewById(R.id.address_recycler_view_item_compile).performClick();
        Intent edit = nextStarted(activity);
        assertEquals(ShippingAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(office.id, edit.getStringExtra("address_id"));
        click(activity, R.id.activity_address_shipping_address);
        Intent add = nextStarted(activity);
        assertEquals(ShippingAddressActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.hasExtra("address_id"));
        assertFalse(server.data.addresses.contains(home));
    }
}
