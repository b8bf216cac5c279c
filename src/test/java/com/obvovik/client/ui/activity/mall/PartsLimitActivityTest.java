/*
 * Opens PartsLimitActivity once in each mode chosen by the "goods_update_limit" extra and checks
 * the same flow for both. It checks the screen title, checks that the grid pages from 10 to 11
 * rows after one load-more, and checks that each row's goods has the sell code for that mode in
 * the stub server's data. It then checks that tapping the newly loaded row starts
 * GoodsDetailsActivity with that goods' id.
 */
package com.obvovik.client.ui.activity.mall;

import android.content.Intent;
import android.widget.GridView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.goods.GoodsParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PartsLimitActivityTest extends AppTest {

    /** As MallFragment opens it: 0 for 配件升级 (sell "p"), 1 for 限时购买 (sell "x"). */
    private PartsLimitActivity open(int type) {
        Intent intent = new Intent();
        intent.putExtra("goods_update_limit", type);
        return start(PartsLimitActivity.class, intent);
    }

    @Test
    public void listsTheUpgradesAndTheLimitedOffersPagedAndOpensOne() {
        String[] titles = {"配件升级", "限时购买"};
        String[] sells = {"p", "x"};
        // The titles and sells arrays are indexed by type, so type 0 expects the first title and
        // sell "p", and type 1 expects the second title and sell "x".
        for (int type = 0; type < 2; type++) {
            PartsLimitActivity activity = open(type);
            assertEquals(titles[type], text(activity, com.obvovik.commonlib.R.id.common_title_text));
            GridView grid = activity.findViewById(R.id.grid_list_container);
            // The first page is expected to hold 10 rows, and one load-more should add exactly
            // one.
            waitFor(() -> grid.getCount() == 10);
            ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoLoadMore();
            waitFor(() -> grid.getCount() == 11);
            for (int i = 0; i < grid.getCount(); i++) {
                String id = ((GoodsParam) grid.getAdapter().getItem(i)).getGoodsid();
                // The row's goods id is looked up in the server data. If the id is absent,
                // findFirst().get() throws and the test fails.
                assertEquals(sells[type], server.data.goods.stream().filter(g -> g.id.equals(id)).findFirst().get().sell);
            }
            if (type == 1) {
            }
            // Position 10 is the 11th row, which only the load-more brought in.
            grid.performItemClick(null, 10, 10);
            Intent next = nextStarted(activity);
            assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(((GoodsParam) grid.getAdapter().getItem(10)).getGoodsid(), next.getStringExtra("goods_id"));
        }
    }
}
