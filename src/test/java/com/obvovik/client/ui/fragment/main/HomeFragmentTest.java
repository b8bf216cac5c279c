package com.obvovik.client.ui.fragment.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.Device;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.forum.ForumDetailActivity;
import com.obvovik.client.ui.activity.help.HelpDetailActivity;
import com.obvovik.client.ui.activity.home.HomeSearchActivity;
import com.obvovik.client.ui.activity.home.NearbyShopsActivity;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.SignActivity;
import com.obvovik.client.ui.activity.nearby.ShopDetailActivity;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B2 and C8: the home tab's banners, lists and buttons, its search and its sign/share menu. */
public class HomeFragmentTest extends AppTest {

    /** PreferencesUtil keeps the preferences of the first test's application; each test starts with none. */
    @Before
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field cached = PreferencesUtil.class.getDeclaredField("mSharePreferences");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private static int pages(MainActivity main, int banner) {
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(banner)).getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private MainActivity home() {
        loggedIn("13800000001");
        Device.at(34.7466, 113.6253, Device.place("河南省", "郑州市", "金水区", "花园路", "国贸中心", 34.7466, 113.6253));
        MainActivity main = start(MainActivity.class);
        waitFor(() -> pages(main, R.id.fragment_home_top_banner) > 0);
        return main;
    }

    /** The titles (or names) the rows of a home list show, top to bottom. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> rows = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(p));
            list.getAdapter().bindViewHolder(holder, p);
            rows.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return rows;
    }

    @Test
    public void listsTheNearestShopsAndTheNewestRequestsAndPostsAndOpensEach() {
        Users.User me = loggedIn("13800000001");
        for (int i = 1; i <= 4; i++) {
            Data.Seek seek = new Data.Seek();
            seek.id = server.data.id();
            seek.userid = me.userid;
            seek.title = "求助" + i;
            seek.typeid = "1";
            seek.time = System.currentTimeMillis() - (10 - i) * 60000L;
            server.data.seeks.add(seek);
            Data.Post post = new Data.Post();
            post.id = server.data.id();
            post.userid = me.userid;
            post.title = "动态" + i;
            post.time = seek.time;
            server.data.posts.add(post);
        }
        // Beside 安达重卡维修 (the other shops are 2 km away and more).
        Device.at(34.714, 113.672, Device.place("河南省", "郑州市", "管城回族区", "航海东路", "安达重卡维修", 34.714, 113.672));
        MainActivity main = start(MainActivity.class);
        RecyclerView seeks = main.findViewById(R.id.fragment_home_seek_recom_list_container);
        RecyclerView stores = main.findViewById(R.id.fragment_home_store_recom_list_container);
        RecyclerView posts = main.findViewById(R.id.fragment_home_forum_recom_list_container);
        waitFor(() -> stores.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("求助4", "求助3", "求助2"), rows(seeks, R.id.item_seek_help_title_txt));
        assertEquals(Arrays.asList("动态4", "动态3", "动态2"), rows(posts, R.id.item_forum_title_txt));
        assertEquals("安达重卡维修", rows(stores, R.id.service_station_item_title).get(0));
        assertTrue(rows(stores, R.id.service_station_item_distance).get(0).endsWith("m"));
        main.findViewById(R.id.fragment_home_scroll_layout).scrollTo(0, stores.getTop() - 100);
        idle();
        screenshot(main, "home_lists");

        seeks.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent seek = nextStarted(main);
        assertEquals(HelpDetailActivity.class.getName(), seek.getComponent().getClassName());
        assertEquals(19, seek.getIntExtra("from", 0));
        assertEquals(server.data.seeks.get(3).id, seek.getStringExtra(HomeFragment.SEEK_ID));
        stores.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent store = nextStarted(main);
        assertEquals(ShopDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(7, store.getIntExtra("from", 0));
        String storeId = store.getStringExtra("nearby_storeId");
        assertEquals("安达重卡维修", server.data.shops.stream().filter(shop -> shop.id.equals(storeId)).findFirst().get().name);
        RecyclerView.ViewHolder post = posts.findViewHolderForAdapterPosition(0);
        post.itemView.performClick();
        Intent forum = nextStarted(main);
        assertEquals(ForumDetailActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals(server.data.posts.get(3).id, forum.getStringExtra("forum_id"));
    }

    @Test
    public void theButtonsOpenTheirScreensAndTabs() {
        MainActivity main = home();
        assertEquals(3, pages(main, R.id.fragment_home_top_banner));
        assertEquals(2, pages(main, R.id.fragment_home_midlle_banner));
        screenshot(main, "home");

        click(main, R.id.fragment_home_nearby_merchant_btn);
        assertEquals(NearbyShopsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.fragment_home_store_recom_more_btn);
        assertEquals(NearbyShopsActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        int[][] tabs = {
                {R.id.fragment_home_help_btn, R.id.main_tab_help_text},
                {R.id.fragment_home_seek_recom_more_btn, R.id.main_tab_help_text},
                {R.id.fragment_home_car_components_btn, R.id.main_tab_shop_text},
                {R.id.fragment_home_forum_recom_more_btn, R.id.main_tab_billion_circle_txt}};
        Class<?>[] fragments = {HelpFragment.class, HelpFragment.class, MallFragment.class, BillionCircleFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i][0]);
            assertEquals(fragments[i], main.getSupportFragmentManager().findFragmentById(R.id.tab_content_layout).getClass());
            click(main, R.id.main_tab_home);
        }
    }

    @Test
    public void searchOpensTheResultsWithTheWords() {
        MainActivity main = home();
        EditText search = main.findViewById(R.id.fragment_home_search_edit_layout);
        search.setText("轮胎");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = nextStarted(main);
        assertEquals(HomeSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("轮胎", next.getStringExtra("home_search"));
    }

    @Test
    public void theSignMenuOpensSignInOrSharesWhenWeChatIsThere() {
        MainActivity main = home();
        click(main, R.id.fragment_home_signin_btn);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(menu.getContentView().findViewById(R.id.home_sign).performClick());
        assertFalse(menu.isShowing());
        assertEquals(SignActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        click(main, R.id.fragment_home_signin_btn);
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.getContentView().findViewById(R.id.home_share).performClick());
        assertEquals("您还未安装微信", toast());
    }
}
