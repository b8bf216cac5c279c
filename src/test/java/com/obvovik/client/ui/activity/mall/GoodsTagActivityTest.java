/*
 * Tests one tag's goods grid. The screen is opened with the tag id and name extras, and the name
 * becomes the title. Goods load 10 at first and 12 after load-more, each belonging to the tag in
 * the stub data, and tapping the last one opens its details. goods() finds a stub goods by id, and
 * its get() throws when none matches, which fails the test.
 */
package com.obvovik.client.ui.activity.mall;

import android.content.Intent;
import android.widget.GridView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.goods.GoodsParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import stubserver.Data;

import static org.junit.Assert.assertEquals;

public class GoodsTagActivityTest extends AppTest {

    @Test
    public void listsTheTagsGoodsPagedAndOpensOne() {
        Intent intent = new Intent();
        intent.putExtra("goods_tagid", "801");
        intent.putExtra("goods_tag_name", "发动机配件");
        GoodsTagActivity activity = start(GoodsTagActivity.class, intent);
        assertEquals("发动机配件", text(activity, com.obvovik.commonlib.R.id.common_title_text));
        GridView grid = activity.findViewById(R.id.grid_list_container);
        waitFor(() -> grid.getCount() == 10);

        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoLoadMore();
        waitFor(() -> grid.getCount() == 12);
        for (int i = 0; i < grid.getCount(); i++) {
            String id = ((GoodsParam) grid.getAdapter().getItem(i)).getGoodsid();
            // Each listed goods is checked against its stub record, so goods from another tag
            // would fail here.
            assertEquals("801", goods(id).tagId);
        }

        // Position 11 is the last row, which came from the second page.
        grid.performItemClick(null, 11, 11);
        Intent next = nextStarted(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((GoodsParam) grid.getAdapter().getItem(11)).getGoodsid(), next.getStringExtra("goods_id"));
    }

    private Data.Goods goods(String id) {
        return server.data.goods.stream().filter(g -> g.id.equals(id)).findFirst().get();
    }
}
