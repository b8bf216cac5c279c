/*
 * Tests the address form in its two modes: with no extras it adds an address, and with an
 * address_id extra it loads and updates one. Adding checks the guards in order, first completeness
 * including the area, then phone length. Nothing reaches the server until both checks pass.
 */
package com.obvovik.client.ui.activity.main.mine.my_info;

import android.content.Intent;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.ui.activity.main.mine.MineSteps.address;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShippingAddressActivityTest extends AppTest {

    @Test
    public void addsAnAddressPickedWithTheAreaPickerAndChecksThePhone() {
        Users.User me = loggedIn("13800000001");
        ShippingAddressActivity activity = start(ShippingAddressActivity.class);
        type(activity, R.id.activity_ship_address_receiver, "王五");
        type(activity, R.id.activity_ship_address_tel, "13900000009");
        type(activity, R.id.activity_ship_address_details, "科技园1号");
        tap(activity, "确定");
        // The area is still empty, so the completeness check fires even though the other three
        // fields are filled.
        assertEquals("请输入完整信息", toast());

        click(activity, R.id.activity_shipping_address_area);
        // Confirming the picker without scrolling still fills the area text, which is kept to
        // compare with the stored parts.
        tap(dialog(), "确定");
        String area = text(activity, R.id.activity_shipping_address_area_txt);
        assertFalse(area.isEmpty());
        // Ten digits instead of eleven fail the phone check.
        type(activity, R.id.activity_ship_address_tel, "1390000000");
        tap(activity, "确定");
        assertEquals("手机号不合法", toast());
        assertTrue(server.data.addresses.isEmpty());

        type(activity, R.id.activity_ship_address_tel, "13900000009");
        tap(activity, "确定");
        waitFor(activity::isFinishing);
        Data.Address added = server.data.addresses.get(0);
        assertEquals(me.userid, added.userid);
        assertEquals("王五", added.receiver);
        // The area text is the stored province, city and county joined with no separator.
        assertEquals(area, added.provinces + added.city + added.county);
        assertEquals("科技园1号", added.detail);
        assertTrue("a first address is the selected one", added.selected);
    }

    @Test
    public void editsAnAddressShownAsSaved() {
        Users.User me = loggedIn("13800000001");
        Data.Address home = address(server, me, "王五", "科技园1号", true);

        // As AddressActivity's 编辑 opens it.
        ShippingAddressActivity activity = start(ShippingAddressActivity.class, new Intent().putExtra("address_id", home.id));
        waitFor(() -> text(activity, R.id.activity_ship_address_receiver).equals("王五"));
        assertEquals("广东省深圳市南山区", text(activity, R.id.activity_shipping_address_area_txt));
        assertEquals("科技园1号", text(activity, R.id.activity_ship_address_details));
        type(activity, R.id.activity_ship_address_details, "科技园2号");
        type(activity, R.id.activity_ship_address_tel, "13700000007");
        tap(activity, "确定");
        waitFor(activity::isFinishing);
        assertEquals("科技园2号", home.detail);
        assertEquals("13700000007", home.tel);
        // The area was not touched, so the county keeps its saved value, and a count of 1 shows
        // the edit changed the address in place rather than adding one.
        assertEquals("南山区", home.county);
        assertEquals(1, server.data.addresses.size());
    }
}
