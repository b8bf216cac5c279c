package com.obvovik.client.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.Device;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.help.HelpDetailActivity;
import com.obvovik.client.ui.activity.mall.GoodsDetailsActivity;
import com.obvovik.client.ui.activity.nearby.ShopDetailActivity;
import com.obvovik.client.ui.fragment.home_search.CommunityFragment;
import com.obvovik.client.ui.fragment.home_search.GoodsFragment;
import com.obvovik.client.ui.fragment.home_search.HelpFragment;
import com.obvovik.client.ui.fragment.home_search.MerchantsFragment;
import com.obvovik.client.ui.fragment.home_search.NearbyShopFragment;
import com.obvovik.client.ui.fragment.home_search.UserFragment;
import com.obvovik.commonlib.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1-C7: the home search's six tabs, as HomeFragment opens them with the words typed. */
public class HomeSearchActivityTest extends AppTest {
    private static final int SELECTED = Color.parseColor("#0c93e9");
    private static final int NORMAL = Color.parseColor("#333333");

    /** PreferencesUtil keeps the preferences of the first test's application; each test starts with none. */
    @Before
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field cached = PreferencesUtil.class.getDeclaredField("mSharePreferences");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private HomeSearchActivity search(String words) {
        if (server.users.byPhone("13800000001") == null) {
            loggedIn("13800000001");
        }
        return start(HomeSearchActivity.class, new Intent().putExtra("home_search", words));
    }

    private static Fragment page(HomeSearchActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.home_search_viewpager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void sixTabsFollowTheTapsAndThreeHaveNothingToSearch() {
        HomeSearchActivity activity = search("轮胎");
        assertEquals("轮胎", text(activity, com.obvovik.commonlib.R.id.common_title_text));
        LinearLayout tabs = activity.findViewById(R.id.home_search_linear);
        ViewPager pager = activity.findViewById(R.id.home_search_viewpager);
        Class<?>[] types = {NearbyShopFragment.class, HelpFragment.class, MerchantsFragment.class,
                GoodsFragment.class, UserFragment.class, CommunityFragment.class};
        String[] nothing = {null, null, "暂无相关商家", null, "暂无相关用户", "暂无相关帖子"};
        assertEquals(6, tabs.getChildCount());
        for (int i = 0; i < types.length; i++) {
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < types.length; j++) {
                assertEquals(i == j ? SELECTED : NORMAL, ((TextView) tabs.getChildAt(j)).getCurrentTextColor());
            }
            Fragment shown = page(activity, i);
            assertEquals(types[i], shown.getClass());
            if (nothing[i] != null) {
                assertEquals(nothing[i], ((TextView) shown.getView().findViewById(R.id.home_search_no_data_txt)).getText().toString());
            }
            if (i == 2) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                screenshot(activity, "home_search_merchants");
            }
        }
    }

    /** Shows the tab at position and waits for what it asked the server. */
    private static Fragment tab(HomeSearchActivity activity, int position) {
        ((LinearLayout) activity.findViewById(R.id.home_search_linear)).getChildAt(position).performClick();
        idle();
        return page(activity, position);
    }

    @Test
    public void nearbyShopsMatchingTheWordsNearestFirstOpenTheirDetails() {
        Device.at(34.7466, 113.6253, Device.place("河南省", "郑州市", "金水区", "花园路", "国贸中心", 34.7466, 113.6253));
        HomeSearchActivity activity = search("轮胎");
        RecyclerView list = page(activity, 0).getView().findViewById(R.id.common_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(activity, "home_search_nearby");
        // 华宇轮胎修补 is the nearest of the three to 国贸中心.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(activity);
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("from", 0));
        String first = next.getStringExtra("nearby_storeId");
        assertEquals("华宇轮胎修补", server.data.shops.stream().filter(s -> s.id.equals(first)).findFirst().get().name);

        search("洗碗机");
        waitForToast("未搜索到结果");
    }

    @Test
    public void goodsMatchingTheWordsOpenTheirDetailsAndNoneShowsTheEmptyPage() {
        HomeSearchActivity activity = search("轮胎");
        GridView grid = tab(activity, 3).getView().findViewById(R.id.home_search_grid_list_container);
        waitFor(() -> grid.getCount() == 2);
        grid.performItemClick(null, 0, 0);
        Intent next = nextStarted(activity);
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        String id = next.getStringExtra("goods_id");
        assertTrue(server.data.goods.stream().filter(g -> g.id.equals(id)).findFirst().get().name.contains("轮胎"));

        HomeSearchActivity none = search("洗碗机");
        View empty = tab(none, 3).getView().findViewById(R.id.home_search_no_data_img);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void helpRequestsMatchingTheWordsOpenTheirDetails() {
        Users.User asker = server.users.create("13800000002", "pw123456", "老李");
        String[] titles = {"刹车片异响怎么办", "京港澳高速堵车吗", "鼓式刹车调整"};
        for (int i = 0; i < titles.length; i++) {
            Data.Seek seek = new Data.Seek();
            seek.id = server.data.id();
            seek.userid = asker.userid;
            seek.title = titles[i];
            seek.typeid = "1";
            seek.time = System.currentTimeMillis() - (10 - i) * 60000L;
            server.data.seeks.add(seek);
        }
        HomeSearchActivity activity = search("刹车");
        RecyclerView list = tab(activity, 1).getView().findViewById(R.id.common_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(activity);
        assertEquals(HelpDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(20, next.getIntExtra("from", 0));
        assertEquals(server.data.seeks.get(2).id, next.getStringExtra(HelpFragment.SEEK_ID));
    }
}
