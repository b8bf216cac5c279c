/*
 * Opens ShopDetailActivity the way each caller does, with a from code and a store id, and waits
 * until the shop's name is shown. It then checks the address, both numbers, the tag chips and the
 * banner pages against the server's record. The phone row and the call button must start dial
 * intents. The address row must offer the map choice and fall back to the market page, and the
 * share button must report that the app is missing.
 */
package com.obvovik.client.ui.activity.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.Data;

import static org.junit.Assert.assertEquals;

public class ShopDetailActivityTest extends AppTest {

    /** As the openers send it: from 6 (search), 7 (nearby list, home) or 8 (tag list, my recommendations). */
    private ShopDetailActivity open(int from, Data.Shop shop) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("nearby_storeId", shop.id);
        intent.putExtras(bundle);
        ShopDetailActivity activity = start(ShopDetailActivity.class, intent);
        // Waiting for the server's name to appear shows that the detail has loaded, so the fields
        // read after open() hold server data rather than the screen's initial text.
        waitFor(() -> shop.name.equals(text(activity, R.id.activity_shop_detail_store_name)));
        return activity;
    }

    @Test
    public void showsTheShopDialsItsOwnerOpensTheMapChoiceAndShares() {
        Data.Shop shop = Nearby.shop(server, "福田戴姆勒特约服务站");
        ShopDetailActivity activity = open(7, shop);
        assertEquals("河南省郑州市经开区京港澳高速郑州站出口东1公里", text(activity, R.id.activity_shop_detail_address_txt));
        assertEquals("13838290016", text(activity, R.id.activity_shop_detail_phone_txt));
        assertEquals("0371-66781109", text(activity, R.id.activity_shop_details_mobile));
        ViewGroup tags = activity.findViewById(R.id.activity_shop_detail_store_tag_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            names.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        // The chips are compared as a list in layout order, so this also fixes the order in which
        // they are shown.
        assertEquals("[维修保养, 汽配商城, 轮胎服务]", names.toString());
        // The banner shows one page per image that the server holds for the shop.
        assertEquals(shop.images.size(), Nearby.pages(activity.findViewById(R.id.activity_shop_details_banner)));

        click(activity, R.id.activity_shop_detail_phone_layout);
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone row dials the value shown in the phone field, and the call button dials the
        // value shown in the mobile field.
        assertEquals("tel:13838290016", dial.getDataString());
        click(activity, R.id.activity_shop_detail_phone_call_btn);
        // Each started intent is taken in turn, so the second dial is read only after the first
        // has been consumed.
        assertEquals("tel:0371-66781109", nextStarted(activity).getDataString());

        click(activity, R.id.activity_shop_detail_address_layout);
        Nearby.tapInDialog("百度地图");
        assertEquals("您尚未安装百度地图", toast());
        assertEquals("market://details?id=com.baidu.BaiduMap", nextStarted(activity).getDataString());

        click(activity, R.id.activity_shop_detail_share_btn);
        assertEquals("您还未安装微信", toast());
    }

    @Test
    public void opensFromSearchAndFromTheTagAndRecommendationLists() {
        open(6, Nearby.shop(server, "老于家牛肉面"));
        // Each open waits for its shop's name, so reaching the end shows that codes 6 and 8 both
        // load the detail.
        open(8, Nearby.shop(server, "大河货车停车场"));
    }
}
