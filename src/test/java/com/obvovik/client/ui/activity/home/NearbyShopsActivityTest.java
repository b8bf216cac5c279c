/*
 * Drives the nearby-shops screen against the stub server's shop and tag data. Each test sets the
 * location with Nearby.inZhengzhou before the activity starts, then waits on adapter counts or
 * view visibility because the lists fill asynchronously. open() is the shared entry point: it
 * returns once the first ten shop rows and as many tag rows as the server holds are bound. The
 * tests then check paging and distance order, the intents that taps start, sharing that depends on
 * an installed package, and the empty page that a later resume replaces once shops exist.
 */
package com.obvovik.client.ui.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.nearby.ShopTagParam;
import com.obvovik.client.ui.activity.nearby.MyRecommendActivity;
import com.obvovik.client.ui.activity.nearby.Nearby;
import com.obvovik.client.ui.activity.nearby.NearbySearchActivity;
import com.obvovik.client.ui.activity.nearby.ShopByTagActivity;
import com.obvovik.client.ui.activity.nearby.ShopDetailActivity;
import com.obvovik.client.ui.activity.nearby.ShopRecomAddActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NearbyShopsActivityTest extends AppTest {

    /**
     * The location is set before start so that the screen's first load already sees it, as the
     * address header assertion in the next test expects.
     */
    private NearbyShopsActivity open() {
        Nearby.inZhengzhou();
        NearbyShopsActivity activity = start(NearbyShopsActivity.class);
        RecyclerView list = activity.findViewById(R.id.activity_nearby_shop_list_container);
        RecyclerView tags = activity.findViewById(R.id.nearby_shops_tag_list_container);
        // Both counts must hold at once. Ten shop rows is the first page, and the tag count must
        // equal the server's whole tag list, so a partial tag load keeps the wait going.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && tags.getAdapter().getItemCount() == server.data.shopTags.size());
        return activity;
    }

    @Test
    public void showsNearestShopsFirstAndTheTagsAndLoadsMoreUntilTheServerHasNoMore() {
        NearbyShopsActivity activity = open();
        // Only the province part of the location is expected in the header, not the full street
        // address.
        assertEquals("河南省", text(activity, R.id.activity_nearby_shops_address));

        RecyclerView list = activity.findViewById(R.id.activity_nearby_shop_list_container);
        SmartRefreshLayout refresh = activity.findViewById(R.id.activity_nearby_shop_refresh_layout);
        // Each accepted load-more should add a page: 10 rows, then 20, then the rest of
        // server.data.shops.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertTrue(refresh.autoLoadMore());
        // The third page completes the list, so the test relies on the stub's shop count fitting
        // in it.
        waitFor(() -> list.getAdapter().getItemCount() == server.data.shops.size());
        // One more load finds nothing. The screen toasts that there is no more data, and
        // autoLoadMore returns false from then on because load-more is now off.
        assertTrue(refresh.autoLoadMore());
        waitForToast("已经没有更多数据！！！");
        assertFalse(refresh.autoLoadMore());

        List<String> titles = Nearby.titles(list);
        assertEquals("顺达货车维修中心", titles.get(0));
        // The count of distinct titles equals the server's shop count only if no shop was repeated
        // across pages.
        assertEquals(server.data.shops.size(), titles.stream().distinct().count());
        // Starting at 0 accepts any non-negative first distance. Each attached row's parsed meters
        // must then be at least the previous row's, which proves nearest-first order.
        double last = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            double meters = Nearby.meters(Nearby.rowText(list.getChildAt(i), R.id.service_station_item_distance));
            assertTrue(titles.get(i), meters >= last);
            last = meters;
        }
        // The chip texts are compared as one joined string, so both their order and their count
        // matter.
        assertEquals("[维修保养, 轮胎服务]", Nearby.chips(list.getChildAt(0)).toString());
        assertEquals("河南省郑州市管城回族区107国道与南三环交叉口向南300米",
                Nearby.rowText(list.getChildAt(0), R.id.service_station_item_location));
    }

    @Test
    public void opensTagSearchMyRecommendationsRecommendAndTheShop() {
        NearbyShopsActivity activity = open();
        RecyclerView tags = activity.findViewById(R.id.nearby_shops_tag_list_container);
        // Child 1 is the second tag. Its serialised ShopTagParam under SHOP_TAG must carry the id
        // of shopTags.get(1) and the expected name.
        assertTrue(Nearby.laidOut(tags).getChildAt(1).performClick());
        Intent byTag = nextStarted(activity);
        assertEquals(ShopByTagActivity.class.getName(), byTag.getComponent().getClassName());
        ShopTagParam tag = (ShopTagParam) byTag.getSerializableExtra(NearbyShopsActivity.SHOP_TAG);
        assertEquals(server.data.shopTags.get(1).id, tag.getTagId());
        assertEquals("轮胎服务", tag.getTagName());

        // nextStarted is read right after each click, so each intent is matched to the button that
        // caused it.
        click(activity, R.id.nearby_shops_search_btn);
        assertEquals(NearbySearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.my_recommend);
        assertEquals(MyRecommendActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.recommend_to_stay_in);
        assertEquals(ShopRecomAddActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        RecyclerView list = Nearby.laidOut(activity.findViewById(R.id.activity_nearby_shop_list_container));
        // Tapping the nearest shop opens its detail with a from value of 7 and the server id under
        // nearby_storeId. The default of 0 makes a missing extra fail the check.
        assertTrue(list.getChildAt(0).performClick());
        Intent detail = nextStarted(activity);
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("from", 0));
        assertEquals(Nearby.shop(server, "顺达货车维修中心").id, detail.getStringExtra("nearby_storeId"));
    }

    @Test
    public void sharesOnlyWhenWeChatIsInstalled() {
        NearbyShopsActivity activity = open();
        // With no com.tencent.mm package installed, the share tap only toasts and creates no
        // chooser dialog.
        click(activity, R.id.share_img);
        assertEquals("您还未安装微信", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package record with that name, added through the shadow package manager, is enough to
        // pass the screen's install check.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        click(activity, R.id.share_img);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        // Picking item 0 and then idling lets the screen build the send intent aimed at that
        // package.
        shadowOf(chooser).clickOnItem(0);
        idle();
        Intent send = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        // The shared text is a fixed line, a newline, and a store-list URL. Its lat and lng only
        // need to start with 34.7 and 113.6, so small location differences still match.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("(?s)你身边的卡车之家\nhttp://app.example/index/fenxiang/storelist\\?lat=34\\.7\\d+&lng=113\\.6\\d+"));
        assertEquals("分享成功", toast());
    }

    @Test
    public void showsTheEmptyPageWhenNoShopIsListed() {
        // Clearing the stub's shop list before start makes the very first load empty.
        server.data.shops.clear();
        Nearby.inZhengzhou();
        NearbyShopsActivity activity = start(NearbyShopsActivity.class);
        View empty = activity.findViewById(R.id.activity_nearby_shops_empty_page);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.activity_nearby_shop_list_container).getVisibility());
        // An empty result also turns load-more off, so autoLoadMore returns false.
        assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.activity_nearby_shop_refresh_layout)).autoLoadMore());
    }

    @Test
    public void showsTheShopsAgainOnReturnOnceTheyAreListed() {
        // The shops are copied out before clearing so the same list can be restored later in this
        // test.
        List<Data.Shop> shops = new ArrayList<>(server.data.shops);
        server.data.shops.clear();
        Nearby.inZhengzhou();
        // A controller is used instead of start so that the same activity can be paused and
        // resumed.
        ActivityController<NearbyShopsActivity> controller = Robolectric.buildActivity(NearbyShopsActivity.class).setup();
        NearbyShopsActivity activity = controller.get();
        View empty = activity.findViewById(R.id.activity_nearby_shops_empty_page);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // Shops get listed meanwhile: coming back shows them instead of the empty page.
        server.data.shops.addAll(shops);
        // Pause then resume makes the screen load again. Without it, the empty page would stay
        // even though the server now has shops.
        controller.pause().resume();
        RecyclerView list = activity.findViewById(R.id.activity_nearby_shop_list_container);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        // The reload starts from the first page again, so the nearest shop is back on top.
        assertEquals("顺达货车维修中心", Nearby.titles(list).get(0));
    }
}
