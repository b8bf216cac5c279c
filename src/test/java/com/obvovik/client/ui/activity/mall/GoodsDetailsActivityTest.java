/*
 * Tests the goods detail screen against the stub server's seeded goods. The open helper starts the
 * screen with a goods_id extra, as lists do, and waits until the name is filled, which means the
 * details have arrived. The tests cover the shown fields, toggling the collect flag on both the
 * server and the icon, and opening pictures, the store and recommendations. They also cover
 * comment paging, the tab underline, sharing, a failed load and closing the screen before the
 * answer comes. collectIcon reads which drawable resource the collect image came from.
 */
package com.obvovik.client.ui.activity.mall;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.goods.GoodsParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.PhotoViewActivity;
import com.obvovik.client.ui.dialog.SpecificationDialog;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailsActivityTest extends AppTest {

    /** As every list opens a goods. */
    private GoodsDetailsActivity open(String goodsId) {
        Intent intent = new Intent();
        intent.putExtra("goods_id", goodsId);
        GoodsDetailsActivity activity = start(GoodsDetailsActivity.class, intent);
        // The name stays empty until the details call returns, so waiting on it means every detail
        // field has been set.
        waitFor(() -> !text(activity, R.id.fragment_goods_detail_name).isEmpty());
        return activity;
    }

    @Test
    public void showsTheGoodsCollectsItAndOpensItsPicturesStoreAndRecommendations() {
        Users.User me = loggedIn("13800000008");
        GoodsDetailsActivity activity = open("8101");
        assertEquals("重卡发动机水泵总成", text(activity, R.id.fragment_goods_detail_name));
        // The price shows a range across the goods' specs rather than a single value.
        assertEquals("¥368-398", text(activity, R.id.fragment_goods_detail_price));
        assertEquals("0", text(activity, R.id.fragment_goods_detail_freight));
        assertEquals("鲁运重卡配件专营店", text(activity, R.id.fragment_goods_detail_store_name));
        assertTrue(text(activity, R.id.detail_content_txt).startsWith("铸铁泵体"));
        // The detail image layout holds two images, while the banner below passes three pictures,
        // so the two lists are separate.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.detail_img_layout)).getChildCount());

        // Each collect tap goes to the server, and the icon changes only after the answer, so each
        // tap is followed by a wait on the icon and then a check of the stub user's set.
        assertEquals(R.drawable.icon_shoucang_normal, collectIcon(activity));
        click(activity, R.id.fragment_goods_detail_collect_btn);
        waitFor(() -> collectIcon(activity) == R.drawable.icon_shoucang_pressed);
        assertTrue(me.collectedGoods.contains("8101"));
        click(activity, R.id.fragment_goods_detail_collect_btn);
        waitFor(() -> collectIcon(activity) == R.drawable.icon_shoucang_normal);
        assertFalse(me.collectedGoods.contains("8101"));

        Banner banner = activity.findViewById(R.id.fragment_goods_detail_banner);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent photos = nextStarted(activity);
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        // Tapping the first banner page opens the photo viewer with the whole picture list and the
        // tapped position 0.
        assertEquals(3, ((List<?>) photos.getSerializableExtra("image list url")).size());
        assertEquals(0, photos.getIntExtra("image click position", -1));

        click(activity, R.id.fragment_goods_detail_store_btn);
        Intent store = nextStarted(activity);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("811", store.getStringExtra("nearby_storeId"));

        GridView recommended = activity.findViewById(R.id.detail_goods_recom_list_container);
        // Clicking recommendation 1 opens that goods with its own id and finishes this screen, so
        // detail screens do not pile up.
        assertEquals(6, recommended.getCount());
        GoodsParam other = (GoodsParam) recommended.getAdapter().getItem(1);
        recommended.performItemClick(null, 1, 1);
        assertEquals(other.getGoodsid(), nextStarted(activity).getStringExtra("goods_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCollectedGoodsShowsSoAndCollectingNeedsALogin() {
        Users.User me = loggedIn("13800000008");
        me.collectedGoods.add("8102");
        assertEquals(R.drawable.icon_shoucang_pressed, collectIcon(open("8102")));

        // An empty token makes the collect call look logged out; the server answers y403 and the
        // set keeps its single entry.
        PreferencesUtil.commit(PreferencesUtil.TOKEN, "");
        String[] refused = new String[1];
        NetworkManager.getGoodsCollect("8103", new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(String code, String message) {
                refused[0] = code;
            }
        });
        waitFor(() -> refused[0] != null);
        assertEquals("y403", refused[0]);
        assertEquals(1, me.collectedGoods.size());
    }

    @Test
    public void buyingAGoodsWhoseDetailsDidNotLoadOpensNoChooser() {
        Intent intent = new Intent();
        intent.putExtra("goods_id", "8999");
        GoodsDetailsActivity activity = start(GoodsDetailsActivity.class, intent);
        // 8999 matches no seeded goods, so the test waits for the detail error line logged under
        // the CommonLog tag.
        waitFor(() -> ShadowLog.getLogsForTag("CommonLog").stream().anyMatch(log -> log.msg.startsWith("商品详情    errorCode")));
        click(activity, R.id.fragment_goods_detail_buy_now_btn);
        click(activity, R.id.fragment_goods_detail_specification_id);
        // Without loaded details, neither buy nor the spec row opens a SpecificationDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SpecificationDialog);
    }

    @Test
    public void closingTheGoodsBeforeItsDetailsArriveIsQuiet() {
        Intent intent = new Intent();
        intent.putExtra("goods_id", "8101");
        // The server answers no call until the screen is closed.
        closeBeforeTheAnswer(GoodsDetailsActivity.class, intent, "商品详情");
    }

    @Test
    public void commentsArePagedNewestFirst() {
        Users.User author = server.users.create("13800000009", "x", "老王跑长途");
        // Twelve comments, one minute apart, so the twelfth is the newest; only that one gets
        // pictures.
        for (int i = 1; i <= 12; i++) {
            Data.Comment comment = new Data.Comment();
            comment.id = server.data.id();
            comment.goodsid = "8101";
            comment.storeid = "811";
            comment.userid = author.userid;
            comment.title = "第" + i + "条：装上很合适";
            comment.goodsscore = 4.5f;
            comment.attitudescore = 5;
            comment.time = 1700000000000L + i * 60000L;
            comment.images = i == 12 ? Arrays.asList("http://img.example/c1.jpg", "http://img.example/c2.jpg") : comment.images;
            server.data.comments.add(comment);
        }
        GoodsDetailsActivity activity = open("8101");
        ((LinearLayout) activity.findViewById(R.id.activity_goods_detail_function_layout)).getChildAt(1).performClick();
        // Tapping the second tab, child index 1, loads the first comment page of 10 and moves the
        // pager to page 1.
        RecyclerView list = activity.findViewById(R.id.page_list_layout);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.activity_goods_detail_view_page)).getCurrentItem());
        // Advances the main looper by one second so that work posted for the pager's move runs
        // before the rows are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Newest first: the last comment added is the top row.
        assertEquals("第12条：装上很合适", text(list.getChildAt(0), R.id.item_comment_content));
        assertEquals("老王跑长途", text(list.getChildAt(0), R.id.item_comment_name));

        ((SmartRefreshLayout) activity.findViewById(R.id.page_refresh_layout)).autoLoadMore();
        // The second page brings the other two; a further load adds nothing, and autoLoadMore then
        // returns false because the layout will not start another load.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        ((SmartRefreshLayout) activity.findViewById(R.id.page_refresh_layout)).autoLoadMore();
        idle();
        assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.page_refresh_layout)).autoLoadMore());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void theUnderlineSitsUnderTheCurrentTab() {
        GoodsDetailsActivity activity = open("8101");
        LinearLayout tabs = activity.findViewById(R.id.activity_goods_detail_function_layout);
        android.view.View line = activity.findViewById(R.id.activity_goods_detail_function_line);
        // Compares horizontal centres, so the underline may differ in width from the tab.
        assertEquals(centre(tabs.getChildAt(0)), centre(line));
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(centre(tabs.getChildAt(1)), centre(line));
    }

    private static int centre(android.view.View view) {
        // Integer division: a view with left 100 and width 61 has centre 130.
        return view.getLeft() + view.getWidth() / 2;
    }

    @Test
    public void shareNeedsWeChat() {
        GoodsDetailsActivity activity = open("8101");
        click(activity, R.id.activity_goods_detail_title_share_btn);
        // The toast is read at once because the screen checks for WeChat before sharing.
        assertEquals("您还未安装微信", toast());
    }

    private static int collectIcon(GoodsDetailsActivity activity) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so tests compare
        // it with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.fragment_goods_details_collect_img)).getDrawable()).getCreatedFromResId();
    }

    private static String text(android.view.View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
