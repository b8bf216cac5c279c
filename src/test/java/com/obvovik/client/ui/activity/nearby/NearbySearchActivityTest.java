/*
 * Searches NearbySearchActivity with a typed keyword and the search button, with the device placed
 * in Zhengzhou. It checks that the results hold exactly the server's matching shops, nearest
 * first, and that tapping one opens ShopDetailActivity with "from" 6 and the shop's id. It also
 * checks the toast for an empty query, the "未找到商铺" toast for a keyword with no match, and that
 * rows from an earlier search are cleared.
 */
package com.obvovik.client.ui.activity.nearby;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NearbySearchActivityTest extends AppTest {

    @Test
    public void findsShopsByNameNearestFirstAndOpensOne() {
        Nearby.inZhengzhou();
        NearbySearchActivity activity = start(NearbySearchActivity.class);
        type(activity, R.id.activity_nearby_search_title_search_edit, "维修");
        click(activity, R.id.activity_nearby_search_title_search_btn);
        RecyclerView list = activity.findViewById(R.id.common_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The expected set is every server shop whose name contains the keyword. The helper checks
        // the same set, the same count, and distances that never fall.
        Nearby.assertNearestFirst(list, Nearby.names(server, shop -> shop.name.contains("维修")));
        // The first row must be the shop the device is placed next to.
        assertEquals("顺达货车维修中心", Nearby.titles(list).get(0));

        assertTrue(list.getChildAt(0).performClick());
        Intent detail = nextStarted(activity);
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("from", 0));
        assertEquals(Nearby.shop(server, "顺达货车维修中心").id, detail.getStringExtra("nearby_storeId"));
    }

    @Test
    public void refusesAnEmptySearchAndSaysWhenNothingMatches() {
        Nearby.inZhengzhou();
        NearbySearchActivity activity = start(NearbySearchActivity.class);
        // Searching with nothing typed must only toast.
        click(activity, R.id.activity_nearby_search_title_search_btn);
        assertEquals("请输入搜索内容", toast());

        type(activity, R.id.activity_nearby_search_title_search_edit, "牛肉面");
        click(activity, R.id.activity_nearby_search_title_search_btn);
        RecyclerView list = activity.findViewById(R.id.common_recycler_view);
        // This keyword is expected to give exactly one row before the next search.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        type(activity, R.id.activity_nearby_search_title_search_edit, "飞机场");
        click(activity, R.id.activity_nearby_search_title_search_btn);
        waitForToast("未找到商铺");

        // Emptying the text is expected to clear the list, with the empty page left hidden.
        type(activity, R.id.activity_nearby_search_title_search_edit, "");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.common_recycler_view_empty_page).getVisibility());
    }

    @Test
    public void aSearchFindingNothingClearsTheFoundShops() {
        Nearby.inZhengzhou();
        NearbySearchActivity activity = start(NearbySearchActivity.class);
        RecyclerView list = activity.findViewById(R.id.common_recycler_view);
        type(activity, R.id.activity_nearby_search_title_search_edit, "维修");
        click(activity, R.id.activity_nearby_search_title_search_btn);
        waitFor(() -> list.getChildCount() > 0);

        // The rows of the last search go as soon as the next one starts.
        type(activity, R.id.activity_nearby_search_title_search_edit, "飞机场");
        click(activity, R.id.activity_nearby_search_title_search_btn);
        waitForToast("未找到商铺");
        // After the failed search, no row views remain in the list.
        assertEquals(0, list.getChildCount());
    }
}
