/*
 * Tests the more-categories screen, where a tag list sits beside a goods list paged 10 at a time.
 * The first tag's goods load on start, load-more brings them to 12, and picking another tag
 * replaces the list. Tapping a goods opens its details with its id. The second test shows that
 * once the last page has been reached, picking the tag again resets paging so load-more works once
 * more.
 */
package com.obvovik.client.ui.activity.mall;

import android.content.Intent;
import android.widget.ListView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.goods.GoodsParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GoodsMoreTagActivityTest extends AppTest {

    @Test
    public void showsTheFirstTagsGoodsThenAnotherTagAndOpensAGoods() {
        GoodsMoreTagActivity activity = start(GoodsMoreTagActivity.class);
        ListView tags = activity.findViewById(R.id.activity_goods_more_tag_list_container);
        ListView goods = activity.findViewById(R.id.item_goods_list_container);
        // The first tag's goods load without a tap, and the first page holds 10.
        waitFor(() -> goods.getCount() == 10);
        assertEquals("更多分类", text(activity, com.obvovik.commonlib.R.id.common_title_text));
        assertEquals(8, tags.getCount());
        assertEquals("发动机配件", text(activity, R.id.activity_goods_more_tag_name));
        ((SmartRefreshLayout) activity.findViewById(R.id.item_goods_refresh_layout)).autoLoadMore();
        // The second page adds two, making 12.
        waitFor(() -> goods.getCount() == 12);

        // Position 4 is the fifth tag, whose four goods fit on one page.
        tags.performItemClick(null, 4, 4);
        assertEquals("滤清器", text(activity, R.id.activity_goods_more_tag_name));
        waitFor(() -> goods.getCount() == 4);
        assertEquals("机油滤清器", ((GoodsParam) goods.getAdapter().getItem(0)).getGoodsname());

        goods.performItemClick(null, 0, 0);
        Intent next = nextStarted(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((GoodsParam) goods.getAdapter().getItem(0)).getGoodsid(), next.getStringExtra("goods_id"));
    }

    @Test
    public void aTagPickedAgainAfterTheLastPageLoadsItsSecondPage() {
        GoodsMoreTagActivity activity = start(GoodsMoreTagActivity.class);
        ListView tags = activity.findViewById(R.id.activity_goods_more_tag_list_container);
        ListView goods = activity.findViewById(R.id.item_goods_list_container);
        SmartRefreshLayout refresh = activity.findViewById(R.id.item_goods_refresh_layout);
        waitFor(() -> goods.getCount() == 10);
        refresh.autoLoadMore();
        waitFor(() -> goods.getCount() == 12);
        refresh.autoLoadMore();
        // A third load finds nothing and shows the no-more-data toast.
        waitForToast("已经没有更多数据！！！");

        // Picking the tag again starts over: its second page can load once more.
        tags.performItemClick(null, 0, 0);
        waitFor(() -> goods.getCount() == 10);
        refresh.autoLoadMore();
        waitFor(() -> goods.getCount() == 12);
    }
}
