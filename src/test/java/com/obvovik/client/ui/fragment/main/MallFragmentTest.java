/*
 * Drives MainActivity's mall tab against the test server and checks which screen each tap opens,
 * and with which extras. mallTab logs in, opens the tab and waits for the first page of goods and
 * the top banner. pager finds the ViewPager inside a Banner, and tapBanner and tapCell turn a tap
 * into the Intent it started. bestSellers gives the order the tests expect from banners and the
 * goods grid. Two tests hold the server's monitor, so their answers stay pending while the user
 * taps the tab or leaves the app.
 */
package com.obvovik.client.ui.fragment.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.mall.GoodsDetailsActivity;
import com.obvovik.client.ui.activity.mall.GoodsMoreTagActivity;
import com.obvovik.client.ui.activity.mall.GoodsSearchActivity;
import com.obvovik.client.ui.activity.mall.GoodsTagActivity;
import com.obvovik.client.ui.activity.mall.PartsLimitActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B3: the mall tab's banners, tags, recommended and more goods (with load more), parts and limited offers. */
public class MallFragmentTest extends AppTest {

    private MainActivity mallTab() {
        loggedIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_shop);
        GridView more = main.findViewById(R.id.fragment_mall_more_list_container);
        // Waits for ten cells in the more-goods grid and an adapter on the top banner, so callers
        // can tap goods and banners at once.
        waitFor(() -> more.getCount() == 10 && pager(main, R.id.fragment_mall_top_banner).getAdapter() != null);
        return main;
    }

    private static ViewPager pager(MainActivity main, int banner) {
        return (ViewPager) ((Banner) main.findViewById(banner)).getChildAt(0);
    }

    /** Taps the banner's page at position, as a finger on the page shown. */
    private static Intent tapBanner(MainActivity main, int banner, int position) {
        ViewPager pager = pager(main, banner);
        // Jumping without animation and then idling lays the page out at once, so its left edge
        // matches the pager's scroll offset.
        pager.setCurrentItem(position, false);
        idle();
        // Only the child whose left edge equals the scroll offset is on screen; the neighbouring
        // pages the pager keeps beside it are skipped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
            }
        }
        return nextStarted(main);
    }

    /** The goods by sales, as the server shows best sellers. */
    private List<Data.Goods> bestSellers() {
        // A copy is sorted so the server's own list keeps its order, which the recommended check
        // later relies on.
        List<Data.Goods> goods = new ArrayList<>(server.data.goods);
        // Highest sales first: goods with sales 5, 9 and 2 come out as 9, 5, 2.
        goods.sort(Comparator.comparingInt((Data.Goods g) -> g.sales).reversed());
        return goods;
    }

    /** Taps a cell of a grid and answers the screen it opened. */
    private static Intent tapCell(MainActivity main, GridView grid, int position, Class<?> opens) {
        // The position is also passed as the item id the grid hands to its click listener.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent next = nextStarted(main);
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void bannersTagsRecommendedPartsAndSearchOpenTheirScreens() {
        MainActivity main = mallTab();
        assertEquals(3, pager(main, R.id.fragment_mall_middle_banner).getAdapter().getCount());
        List<Data.Goods> best = bestSellers();
        for (int banner : new int[]{R.id.fragment_mall_top_banner, R.id.fragment_mall_middle_banner}) {
            // Position 2 is the third page, so both banners should open the third best seller.
            Intent next = tapBanner(main, banner, 2);
            assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(best.get(2).id, next.getStringExtra("goods_id"));
        }

        GridView tags = main.findViewById(R.id.fragment_mall_type_list_container);
        // mallTab does not wait for the tag grid, so this waits for its eight cells.
        waitFor(() -> tags.getCount() == 8);
        Intent tag = tapCell(main, tags, 1, GoodsTagActivity.class);
        assertEquals(server.data.goodsTags.get(1).id, tag.getStringExtra("goods_tagid"));
        assertEquals(server.data.goodsTags.get(1).name, tag.getStringExtra("goods_tag_name"));
        // Cell 7, the last of the eight, opens GoodsMoreTagActivity instead of a single tag.
        tapCell(main, tags, 7, GoodsMoreTagActivity.class);

        RecyclerView recommended = main.findViewById(R.id.fragment_mall_recom_list_container);
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first recommended row should be the first good flagged recommend, in server order.
        assertEquals(server.data.goods.stream().filter(g -> g.recommend).findFirst().get().id,
                nextStarted(main).getStringExtra("goods_id"));

        LinearLayout parts = main.findViewById(R.id.fragment_mall_peijian_layout);
        // The first two children of the parts row both open PartsLimitActivity and differ only in
        // the extra, 0 for the first and 1 for the second.
        for (int i = 0; i < 2; i++) {
            parts.getChildAt(i).performClick();
            Intent next = nextStarted(main);
            assertEquals(PartsLimitActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i, next.getIntExtra(MallFragment.GOODS_UPDATE_OR_LIMIT, -1));
        }
        click(main, R.id.fragment_mall_search_layout);
        assertEquals(GoodsSearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void pagesArrivingAfterTheAppIsLeftAreDropped() throws Exception {
        loggedIn("13800000001");
        // Built through a controller rather than start, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.main_tab_shop);
        GridView more = controller.get().findViewById(R.id.fragment_mall_more_list_container);
        waitFor(() -> more.getCount() == 10);
        // Back on the tab, the user leaves the app before the server answers (it waits for the lock).
        synchronized (server) {
            controller.pause().resume();
            controller.pause().stop().destroy();
        }
        // The test passes only if delivering the late answers to the destroyed screen throws
        // nothing.
        MainSteps.answersDelivered();
    }

    @Test
    public void whatTheTabShowsWhileItReloadsCanBeTapped() {
        MainActivity main = mallTab();
        RecyclerView recommended = main.findViewById(R.id.fragment_mall_recom_list_container);
        GridView more = main.findViewById(R.id.fragment_mall_more_list_container);
        // Back on the tab, the user taps what it shows before the server answers (it waits for the lock).
        synchronized (server) {
            click(main, R.id.main_tab_home);
            click(main, R.id.main_tab_shop);
            // Drops intents started before this point, so the assertion below sees only taps made
            // during the reload.
            shadowOf(main).clearNextStartedActivities();
            for (int banner : new int[]{R.id.fragment_mall_top_banner, R.id.fragment_mall_middle_banner}) {
                ViewPager pager = pager(main, banner);
                for (int i = 0; i < pager.getChildCount(); i++) {
                    pager.getChildAt(i).performClick();
                }
            }
            for (int i = 0; i < recommended.getChildCount(); i++) {
                recommended.getChildAt(i).performClick();
            }
            for (int i = 0; i < more.getChildCount(); i++) {
                more.performItemClick(more.getChildAt(i), i, i);
            }
            // No tap on what the reloading tab shows may start a screen.
            assertNull(nextStarted(main));
        }
    }

    @Test
    public void moreGoodsLoadPageByPageUntilTheLast() {
        MainActivity main = mallTab();
        GridView more = main.findViewById(R.id.fragment_mall_more_list_container);
        SmartRefreshLayout refresh = main.findViewById(R.id.fragment_mall_refresh_layout);
        int total = server.data.goods.size();
        // Each autoLoadMore must add at least one cell, or its wait fails; the loop ends once
        // every good on the server is listed.
        while (more.getCount() < total) {
            int before = more.getCount();
            refresh.autoLoadMore();
            waitFor(() -> more.getCount() > before);
        }
        // One more load past the end should end in the toast saying there is nothing more.
        refresh.autoLoadMore();
        waitForToast("没有更多数据！");
        // The last cell should be the good with the fewest sales, following bestSellers' order.
        assertEquals(bestSellers().get(total - 1).id, tapCell(main, more, total - 1, GoodsDetailsActivity.class).getStringExtra("goods_id"));

        // Back on the tab after leaving it, the list starts over and loads its later pages again.
        click(main, R.id.main_tab_home);
        click(main, R.id.main_tab_shop);
        waitFor(() -> more.getCount() == 10);
        // autoLoadMore returning true shows loading is allowed again after the end was reached;
        // the second page brings the count to 20, or to total if that is less, e.g. 20 for 25
        // goods and 13 for 13.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> more.getCount() == Math.min(20, total));
    }
}
