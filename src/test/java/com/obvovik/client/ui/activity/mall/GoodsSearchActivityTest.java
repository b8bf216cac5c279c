/*
 * Tests keyword search for goods. An empty keyword is refused with a toast, and a keyword with no
 * matches shows the no-data image. A matching keyword pages 10, then 6 more, then toasts that
 * there is no more, and tapping a row opens details with that goods' id. A new keyword starts
 * again from its own first page. The second test steps the lifecycle by hand to show that coming
 * back empties the list, and that load-more then loads nothing until the next search.
 */
package com.obvovik.client.ui.activity.mall;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.goods.GoodsParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsSearchActivityTest extends AppTest {

    @Test
    public void searchesPagesAndOpensAGoods() {
        GoodsSearchActivity activity = start(GoodsSearchActivity.class);
        GridView grid = activity.findViewById(R.id.activity_search_grid_list_container);
        type(activity, R.id.activity_search_title_search_edit, "油");
        click(activity, R.id.activity_search_title_search_btn);
        // The first page holds 10 goods, each with a non-empty name.
        waitFor(() -> grid.getCount() == 10);
        for (int i = 0; i < grid.getCount(); i++) {
            assertTrue(((GoodsParam) grid.getAdapter().getItem(i)).getGoodsname().length() > 0);
        }

        ((SmartRefreshLayout) activity.findViewById(R.id.activity_search_refresh_layout)).autoLoadMore();
        // The second page brings 6 more, making 16; the next load finds none and toasts.
        waitFor(() -> grid.getCount() == 16);
        ((SmartRefreshLayout) activity.findViewById(R.id.activity_search_refresh_layout)).autoLoadMore();
        waitForToast("已经没有更多数据！！！");

        // Row 12 lies on the second page, so loaded rows stay clickable.
        GoodsParam row = (GoodsParam) grid.getAdapter().getItem(12);
        grid.performItemClick(null, 12, 12);
        Intent next = nextStarted(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(row.getGoodsid(), next.getStringExtra("goods_id"));

        // A new keyword after the load-more starts again from its own first page.
        type(activity, R.id.activity_search_title_search_edit, "离合器");
        click(activity, R.id.activity_search_title_search_btn);
        waitFor(() -> grid.getCount() == 3);
        for (int i = 0; i < grid.getCount(); i++) {
            assertTrue(((GoodsParam) grid.getAdapter().getItem(i)).getGoodsname().contains("离合器"));
        }
    }

    @Test
    public void anEmptiedListLoadsNoLaterPageUntilTheNextSearch() {
        // An ActivityController is used instead of start so the lifecycle can be driven step by
        // step.
        ActivityController<GoodsSearchActivity> controller = Robolectric.buildActivity(GoodsSearchActivity.class).setup();
        GoodsSearchActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.activity_search_grid_list_container);
        SmartRefreshLayout refresh = activity.findViewById(R.id.activity_search_refresh_layout);
        type(activity, R.id.activity_search_title_search_edit, "油");
        click(activity, R.id.activity_search_title_search_btn);
        waitFor(() -> grid.getCount() == 10);

        // Back from a goods: the list is emptied.
        controller.pause().stop().restart().start().resume();
        refresh.autoLoadMore();
        waitForToast("已经没有更多数据！！！");
        // The load-more did not refill the emptied list.
        assertEquals(0, grid.getCount());

        // The keyword is still in the field, so searching again refills the first page.
        click(activity, R.id.activity_search_title_search_btn);
        waitFor(() -> grid.getCount() == 10);
        // The toast count is taken so the wait below can tell a new toast from the earlier one
        // with the same text.
        int toasts = ShadowToast.shownToastCount();
        type(activity, R.id.activity_search_title_search_edit, "");
        // With an emptied keyword, load-more shows the no-more-data toast and the grid ends empty.
        refresh.autoLoadMore();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals("已经没有更多数据！！！", toast());
        assertEquals(0, grid.getCount());
    }

    @Test
    public void refusesAnEmptySearchAndShowsWhenNothingIsFound() {
        GoodsSearchActivity activity = start(GoodsSearchActivity.class);
        click(activity, R.id.activity_search_title_search_btn);
        // Read at once: an empty keyword is refused before any network call.
        assertEquals("请输入搜索内容", toast());

        type(activity, R.id.activity_search_title_search_edit, "挖掘机");
        click(activity, R.id.activity_search_title_search_btn);
        View noData = activity.findViewById(R.id.activity_search_no_data_img);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, ((GridView) activity.findViewById(R.id.activity_search_grid_list_container)).getCount());
    }
}
