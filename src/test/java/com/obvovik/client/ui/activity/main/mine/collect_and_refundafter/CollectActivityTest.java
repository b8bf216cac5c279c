/*
 * Tests the collection screen's two pages, posts and goods, held in a view pager. The stub
 * server's user records list the collected ids, and each page shows only the current user's items.
 * Helpers seed posts, find a bound row by adapter position and read a text view. Rows are checked
 * for layout variant, text and the intent a tap starts; a second test checks the empty pages and
 * that a resume reloads them once something is collected.
 */
package com.obvovik.client.ui.activity.main.mine.collect_and_refundafter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.forum.ForumDetailActivity;
import com.obvovik.client.ui.activity.mall.GoodsDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.goods;
import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.page;
import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CollectActivityTest extends AppTest {

    /**
     * Seeds a post with a fresh id. A null image leaves the image list empty, which the screen
     * shows with the text-only row layout.
     */
    private Data.Post post(Users.User author, String title, String image, long time) {
        Data.Post post = new Data.Post();
        post.id = server.data.id();
        post.userid = author.userid;
        post.title = title;
        if (image != null) {
            post.images.add(image);
        }
        post.time = time;
        server.data.posts.add(post);
        return post;
    }

    /**
     * Looks a row up by adapter position, so the row must already be bound. An unbound position
     * yields a null holder, and reading itemView then throws.
     */
    private static View row(View page, int position) {
        RecyclerView list = page.findViewById(R.id.common_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes any root view, so it can read text inside a single row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyCollectedPostsAndGoodsAndOpensThem() {
        Users.User me = loggedIn("13800000001");
        Users.User other = server.users.create("13800000002", "x", "老李");
        Data.Post textOnly = post(other, "夜间行车注意事项", null, 1781746200000L);
        // This post has the later time and shows as row 0, ahead of textOnly.
        Data.Post withImage = post(other, "自驾川藏线分享", "http://img.forum.example/p1.jpg", 1781832600000L);
        // Nobody collects this post, so the list must have two rows, not three.
        post(other, "没人收藏的帖子", null, 1781832600000L);
        Data.Goods goods = goods(server, "行车记录仪 高清夜视", 368);
        Data.Goods others = goods(server, "车载充电器", 59);
        me.collectedPosts.add(textOnly.id);
        me.collectedPosts.add(withImage.id);
        me.collectedGoods.add(goods.id);
        // Goods collected by another user must not appear, so the shop page has exactly one row.
        other.collectedGoods.add(others.id);

        CollectActivity activity = start(CollectActivity.class);
        View posts = page(activity, R.id.activity_collect_viewpager, 0);
        waitFor(() -> rows(posts) == 2);
        // A post with an image uses the image block; one without uses the text block, which has
        // its own title and time views.
        assertEquals(View.VISIBLE, row(posts, 0).findViewById(R.id.collect_post_item_relative_img).getVisibility());
        assertEquals("自驾川藏线分享", text(row(posts, 0), R.id.collect_post_item_explain));
        assertEquals(View.VISIBLE, row(posts, 1).findViewById(R.id.collect_post_item_relative_txt).getVisibility());
        assertEquals("夜间行车注意事项", text(row(posts, 1), R.id.collect_post_item_explain_txt));
        // The time text is checked by prefix only, so whatever follows the date may vary.
        assertTrue(text(row(posts, 1), R.id.collect_post_item_time_txt).startsWith("2026-06-18"));
        assertTrue(row(posts, 1).performClick());
        Intent forum = nextStarted(activity);
        assertEquals(ForumDetailActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals(textOnly.id, forum.getExtras().getString("forum_id"));

        click(activity, R.id.shop);
        // After the tab tap, the goods page is read at pager index 1.
        View shop = page(activity, R.id.activity_collect_viewpager, 1);
        waitFor(() -> rows(shop) == 1);
        assertEquals("行车记录仪 高清夜视", text(row(shop, 0), R.id.collect_shop_item_explain));
        // The price 368 is shown after a currency sign and three spaces.
        assertEquals("¥   368", text(row(shop, 0), R.id.collect_shop_item_money));
        assertTrue(row(shop, 0).performClick());
        Intent detail = nextStarted(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goods.id, detail.getStringExtra("goods_id"));
    }

    @Test
    public void emptyCollectionsShowNoDataUntilSomethingIsCollected() {
        Users.User me = loggedIn("13800000001");
        // A controller is kept so that the same activity can be paused and resumed.
        ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class).setup();
        CollectActivity activity = controller.get();
        View posts = page(activity, R.id.activity_collect_viewpager, 0);
        View shop = page(activity, R.id.activity_collect_viewpager, 1);
        // Both pages must show their empty view, so the wait covers both loads.
        waitFor(() -> posts.findViewById(R.id.common_recycler_view_empty_page).getVisibility() == View.VISIBLE
                && shop.findViewById(R.id.common_recycler_view_empty_page).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shop.findViewById(R.id.common_recycler_view).getVisibility());

        // Collected meanwhile on the goods' page; coming back shows it.
        me.collectedGoods.add(goods(server, "行车记录仪 高清夜视", 368).id);
        // Pause then resume makes the goods page load again: its list becomes visible and its
        // empty page is hidden.
        controller.pause().resume();
        waitFor(() -> rows(shop) == 1 && shop.findViewById(R.id.common_recycler_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shop.findViewById(R.id.common_recycler_view_empty_page).getVisibility());
    }
}
