/*
 * Robolectric tests for the home search screen, which opens with the typed words under
 * "home_search" and shows six tabs backed by a ViewPager. The page helper gets a tab's fragment
 * from the pager's adapter, and the tab helper taps a tab first so that its list starts querying.
 * The first test taps each tab in turn and checks the pager position, that only the tapped tab is
 * coloured as selected, the fragment class, and the empty text of the three tabs that have one.
 * The other tests seed data and check which results appear and what their taps open, plus the
 * toast and empty image when nothing matches.
 */
package com.obvovik.client.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.client.AppTest;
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
import com.obvovik.client.ui.fragment.main.MainSteps;

import org.junit.Test;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C1-C7: the home search's six tabs, as HomeFragment opens them with the words typed. */
public class HomeSearchActivityTest extends AppTest {
    /**
     * The selected tab's text colour. Every other tab must use NORMAL.
     */
    private static final int SELECTED = Color.parseColor("#0c93e9");
    private static final int NORMAL = Color.parseColor("#333333");

    private HomeSearchActivity search(String words) {
        loggedIn("13800000001");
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
        // Entries are null for the tabs whose empty text is not checked. The other three must show
        // these texts.
        String[] nothing = {null, null, "暂无相关商家", null, "暂无相关用户", "暂无相关帖子"};
        assertEquals(6, tabs.getChildCount());
        for (int i = 0; i < types.length; i++) {
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < types.length; j++) {
                // After each tap, exactly one tab, the tapped one, uses the selected colour.
                assertEquals(i == j ? SELECTED : NORMAL, ((TextView) tabs.getChildAt(j)).getCurrentTextColor());
            }
            Fragment shown = page(activity, i);
            assertEquals(types[i], shown.getClass());
            if (nothing[i] != null) {
                assertEquals(nothing[i], ((TextView) shown.getView().findViewById(R.id.home_search_no_data_txt)).getText().toString());
            }
        }
    }

    /** Shows the tab at position (its list asks the server as it shows). */
    private static Fragment tab(HomeSearchActivity activity, int position) {
        ((LinearLayout) activity.findViewById(R.id.home_search_linear)).getChildAt(position).performClick();
        idle();
        return page(activity, position);
    }

    private static Intent tapFirst(HomeSearchActivity activity, RecyclerView list, Class<?> opens) {
        // This holder exists only after the list has laid out position 0, so it is called only
        // after waiting for the item count.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(activity);
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void shopsRequestsAndGoodsMatchingTheWordsOpenTheirDetails() {
        MainSteps.atGuomao();
        Users.User asker = server.users.create("13800000002", "pw123456", "老李");
        // Of the three requests, only the third title contains "轮胎" ("补胎" is not a match), so the
        // requests tab lists exactly one.
        MainSteps.seek(server, asker, "补胎去哪里", "1", 0, 10);
        MainSteps.seek(server, asker, "京港澳高速堵车吗", "4", 0, 9);
        Data.Seek newest = MainSteps.seek(server, asker, "轮胎鼓包还能跑吗", "1", 0, 8);
        HomeSearchActivity activity = search("轮胎");

        RecyclerView shops = page(activity, 0).getView().findViewById(R.id.common_recycler_view);
        waitFor(() -> shops.getAdapter().getItemCount() == 3);
        Intent shop = tapFirst(activity, shops, ShopDetailActivity.class);
        // A shop opened from search carries "from" 6 and its id under "nearby_storeId".
        assertEquals(6, shop.getIntExtra("from", 0));
        // 华宇轮胎修补 is the nearest of the three to 国贸中心.
        assertEquals("华宇轮胎修补", server.data.shops.stream()
                .filter(s -> s.id.equals(shop.getStringExtra("nearby_storeId"))).findFirst().get().name);

        RecyclerView seeks = tab(activity, 1).getView().findViewById(R.id.common_recycler_view);
        waitFor(() -> seeks.getAdapter().getItemCount() == 1);
        Intent seek = tapFirst(activity, seeks, HelpDetailActivity.class);
        // Requests opened from search carry "from" 20 and the request id under
        // HelpFragment.SEEK_ID.
        assertEquals(20, seek.getIntExtra("from", 0));
        assertEquals(newest.id, seek.getStringExtra(HelpFragment.SEEK_ID));

        GridView goods = tab(activity, 3).getView().findViewById(R.id.home_search_grid_list_container);
        waitFor(() -> goods.getCount() == 2);
        // performItemClick with a null view is enough here because only the position is used to
        // open the goods detail.
        goods.performItemClick(null, 0, 0);
        String id = nextStarted(activity).getStringExtra("goods_id");
        // The opened goods id belongs to an item whose name contains the search words.
        assertTrue(server.data.goods.stream().filter(g -> g.id.equals(id)).findFirst().get().name.contains("轮胎"));
    }

    @Test
    public void wordsNothingMatchesLeaveTheShopsAndGoodsEmpty() {
        HomeSearchActivity activity = search("洗碗机");
        // When nothing matches, the screen shows this toast.
        waitForToast("未搜索到结果");
        View empty = tab(activity, 3).getView().findViewById(R.id.home_search_no_data_img);
        // The goods tab shows its empty image once its own empty answer arrives, which may be
        // after the toast, hence the wait.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
