/*
 * Drives StoreActivity for store "811" against the stub server. It checks the header's name, score
 * and summed sales, and the tag list that refilters the paged goods list. It checks that tapping a
 * goods opens its details and a banner opens PhotoViewActivity, and that closing the screen before
 * the details arrive stays quiet. The comments test seeds comments through the comment helper
 * before opening the screen, so the store score and the comment tab's averages come from those
 * seeded scores.
 */
package com.obvovik.client.ui.activity.mall;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.goods.GoodsParam;
import com.obvovik.client.ui.activity.PhotoViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;

import java.util.List;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;

public class StoreActivityTest extends AppTest {

    /** As GoodsDetailFragment opens the store of a goods. */
    private StoreActivity open(String storeId) {
        Intent intent = new Intent();
        intent.putExtra("nearby_storeId", storeId);
        StoreActivity activity = start(StoreActivity.class, intent);
        // The helper returns only after the store name is filled in, so each caller asserts on a
        // loaded header.
        waitFor(() -> !text(activity, R.id.activity_store_name).isEmpty());
        return activity;
    }

    /**
     * Builds a comment on store 811 by the user with this phone, so that user must already exist
     * on the server. The timestamp goes up one minute per stored comment: the third one added gets
     * the base plus 120000 ms.
     */
    private void comment(String goodsId, float goods, float attitude, String title) {
        Users.User author = server.users.byPhone("13800000009");
        Data.Comment comment = new Data.Comment();
        comment.id = server.data.id();
        comment.goodsid = goodsId;
        comment.storeid = "811";
        comment.userid = author.userid;
        comment.title = title;
        comment.goodsscore = goods;
        comment.attitudescore = attitude;
        comment.time = 1700000000000L + server.data.comments.size() * 60000L;
        server.data.comments.add(comment);
    }

    /**
     * The function layout's children act as tabs by index. The tests use index 1 for comments and
     * index 2 for the introduction.
     */
    private static void tab(StoreActivity activity, int index) {
        ((LinearLayout) activity.findViewById(R.id.activity_store_function_layout)).getChildAt(index).performClick();
        idle();
    }

    private static Intent tapBanner(StoreActivity activity, int bannerId) {
        Banner banner = activity.findViewById(bannerId);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent photos = nextStarted(activity);
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        return photos;
    }

    @Test
    public void showsTheStoreAndItsGoodsByTagPaged() {
        StoreActivity activity = open("811");
        // The expected sales figure is the sum of the sales of every server goods in store 811.
        int sales = server.data.goods.stream().filter(g -> g.storeId.equals("811")).mapToInt(g -> g.sales).sum();
        assertEquals("鲁运重卡配件专营店", text(activity, R.id.activity_store_name));
        // No comments are seeded in this test, so the score shows 0.0.
        assertEquals("评分：0.0", text(activity, R.id.activity_store_score));
        assertEquals("销量：" + sales, text(activity, R.id.activity_store_sales));

        ListView tags = activity.findViewById(R.id.activity_goods_more_tag_list_container);
        ListView goods = activity.findViewById(R.id.item_goods_list_container);
        waitFor(() -> goods.getCount() == 10);
        // Eight tags are listed, and the first one is shown as selected.
        assertEquals(8, tags.getCount());
        assertEquals("发动机配件", text(activity, R.id.activity_goods_more_tag_name));
        ((SmartRefreshLayout) activity.findViewById(R.id.item_goods_refresh_layout)).autoLoadMore();
        // The first page is expected to hold 10 goods, and the load-more brings the count to 12.
        waitFor(() -> goods.getCount() == 12);

        tags.performItemClick(null, 5, 5);
        assertEquals("传动系统", text(activity, R.id.activity_goods_more_tag_name));
        // The tag at position 5 narrows the list to 4 goods. Row 3 is the last of those and is the
        // one opened next.
        waitFor(() -> goods.getCount() == 4);
        GoodsParam row = (GoodsParam) goods.getAdapter().getItem(3);
        goods.performItemClick(null, 3, 3);
        Intent next = nextStarted(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(row.getGoodsid(), next.getStringExtra("goods_id"));

        tags.performItemClick(null, 1, 1);
        // The count and the tag name are awaited together, because a count of 0 alone could be met
        // before the new tag applies.
        waitFor(() -> goods.getCount() == 0 && "制动系统".equals(text(activity, R.id.activity_goods_more_tag_name)));

        Intent photos = tapBanner(activity, R.id.store_product_banner);
        // The first entry of the "image list url" list must be the store's first banner image.
        assertEquals("http://img.truckmall.example/store/811_banner1.jpg", ((List<?>) photos.getSerializableExtra("image list url")).get(0));
    }

    @Test
    public void closingTheStoreBeforeItsDetailsArriveIsQuiet() {
        Intent intent = new Intent();
        intent.putExtra("nearby_storeId", "811");
        // The server answers no call until the screen is closed.
        closeBeforeTheAnswer(StoreActivity.class, intent, "商家详情");
    }

    @Test
    public void showsTheStoresRatingsAndCommentsAndItsIntroduction() {
        // The comment author must exist before the comment helper looks it up by phone.
        server.users.create("13800000009", "x", "老王跑长途");
        comment("8101", 4, 5, "水泵装上不漏了");
        comment("8104", 5, 5, "增压器劲大");
        comment("8110", 3, 4, "皮带还行");
        StoreActivity activity = open("811");
        // The complex score averages all six seeded scores: (4+5+3+5+5+4)/6 = 4.33, shown as 4.3.
        assertEquals("评分：4.3", text(activity, R.id.activity_store_score));

        tab(activity, 1);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.activity_store_view_page)).getCurrentItem());
        RecyclerView list = activity.findViewById(R.id.page_list_layout);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("4.3", text(activity, R.id.comment_complex_score));
        // The attitude scores (5+5+4)/3 = 4.67 show as the service score 4.7. The goods scores
        // (4+5+3)/3 give 4.0.
        assertEquals("4.7", text(activity, R.id.comment_service_score_txt));
        assertEquals("4.0", text(activity, R.id.comment_goods_score_txt));
        idle();
        // The first row holds the comment added last, which has the latest time, so the list is
        // expected newest first.
        assertEquals("皮带还行", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.item_comment_content)).getText().toString());

        tab(activity, 2);
        assertEquals("鲁运重卡配件专营店", text(activity, R.id.fragment_store_name));
        assertEquals("山东省济南市天桥区无影山中路88号", text(activity, R.id.fragment_store_address));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_store_describe).getVisibility());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The introduction banner is expected to hold three images.
        assertEquals(3, ((List<?>) tapBanner(activity, R.id.fragment_store_banner).getSerializableExtra("image list url")).size());
    }
}
