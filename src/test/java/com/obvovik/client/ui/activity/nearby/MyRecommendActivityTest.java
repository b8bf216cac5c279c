/*
 * Checks MyRecommendActivity's three review tabs against shops seeded straight into the stub
 * server. State "1" is waiting, "2" is passed and "0" is rejected. Three shops are recommended by
 * the logged-in user, and a fourth by another user must never appear. Each tab click shows the
 * server's current list, so changing a shop's state in the data and clicking again shows it moved.
 * One row is also checked to open ShopDetailActivity with "from" 8 and the shop's id.
 */
package com.obvovik.client.ui.activity.nearby;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyRecommendActivityTest extends AppTest {

    /** A recommendation as addstore leaves it (no coordinates), in a review state. */
    private Data.Shop recommended(Users.User by, String name, String state) {
        Data.Shop shop = new Data.Shop();
        shop.id = server.data.id();
        shop.name = name;
        shop.city = "北京市北京市朝阳区";
        shop.address = "京哈高速辅路88号";
        shop.ownerName = "陈师傅";
        shop.tel = "13910001000";
        shop.tel2 = "13910001001";
        shop.images = Arrays.asList("https://images.oss.example/" + name + ".jpg");
        shop.tagIds = Collections.singletonList(server.data.shopTags.get(0).id);
        shop.located = false;
        shop.userid = by.userid;
        shop.state = state;
        server.data.shops.add(shop);
        return shop;
    }

    /** Shows the tab and waits until its list holds exactly these shops. */
    private RecyclerView tab(MyRecommendActivity activity, int tab, String... names) {
        click(activity, tab);
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.common_recycler_view);
            return list != null && Arrays.asList(names).equals(Nearby.titles(list));
        });
        return activity.findViewById(R.id.common_recycler_view);
    }

    @Test
    public void showsMyRecommendationsByReviewStateAndOpensOne() {
        Users.User me = loggedIn("13800000001");
        Data.Shop waiting = recommended(me, "京通货运汽修厂", "1");
        recommended(me, "朝阳重卡轮胎店", "2");
        Data.Shop refused = recommended(me, "东坝洗车行", "0");
        recommended(server.users.create("13800000002", "pw", "别人"), "别人推荐的店", "1");
        Nearby.inZhengzhou();

        MyRecommendActivity activity = start(MyRecommendActivity.class);
        RecyclerView list = tab(activity, R.id.wait_for_review, "京通货运汽修厂");
        // The location column shows the city and the address joined with no separator.
        assertEquals("北京市北京市朝阳区京哈高速辅路88号", Nearby.column(list, R.id.service_station_item_location).get(0));
        assertEquals("[维修保养]", Nearby.chips(list.getChildAt(0)).toString());
        assertTrue(list.getChildAt(0).performClick());
        Intent detail = nextStarted(activity);
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The "from" extra is expected to be 8 for this screen.
        assertEquals(8, detail.getIntExtra("from", 0));
        assertEquals(waiting.id, detail.getStringExtra("nearby_storeId"));

        tab(activity, R.id.already_passed, "朝阳重卡轮胎店");
        tab(activity, R.id.has_been_rejected, "东坝洗车行");

        // The operator passes the refused one on review (no app call does).
        refused.state = "2";
        tab(activity, R.id.already_passed, "朝阳重卡轮胎店", "东坝洗车行");
        // Here the expected list is empty, so the test waits for the empty page to show instead of
        // comparing names.
        click(activity, R.id.has_been_rejected);
        waitFor(() -> activity.findViewById(R.id.common_recycler_view_empty_page).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.common_recycler_view)).getAdapter().getItemCount());

        // The waiting one is refused later: back on the emptied tab, it shows and the empty image goes.
        waiting.state = "0";
        tab(activity, R.id.already_passed, "朝阳重卡轮胎店", "东坝洗车行");
        tab(activity, R.id.has_been_rejected, "京通货运汽修厂");
        // Once the tab has rows again, the empty page must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.common_recycler_view_empty_page).getVisibility());
    }
}
