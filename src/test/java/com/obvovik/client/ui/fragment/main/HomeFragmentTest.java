/*
 * These tests cover the home tab of MainActivity: its two banners, the recommended requests, shops
 * and posts and the screens their rows open, the buttons that start screens or switch tabs,
 * search, and the sign/share popup. home() logs in, calls MainSteps.atGuomao, starts the main
 * screen and waits until the top banner has pages, so the home data has arrived. tapRow taps a
 * list's first row and checks which activity the started intent names.
 */
package com.obvovik.client.ui.fragment.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.obvovik.client.AppTest;
import com.obvovik.client.Device;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.forum.ForumDetailActivity;
import com.obvovik.client.ui.activity.help.HelpDetailActivity;
import com.obvovik.client.ui.activity.home.HomeSearchActivity;
import com.obvovik.client.ui.activity.home.NearbyShopsActivity;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.SignActivity;
import com.obvovik.client.ui.activity.nearby.ShopDetailActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B2 and C8: the home tab's banners, lists and buttons, its search and its sign/share menu. */
public class HomeFragmentTest extends AppTest {

    private static int pages(MainActivity main, int banner) {
        // The Banner's first child is its ViewPager. No adapter yet counts as zero pages.
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(banner)).getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private MainActivity home() {
        loggedIn("13800000001");
        MainSteps.atGuomao();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> pages(main, R.id.fragment_home_top_banner) > 0);
        return main;
    }

    /**
     * Needs the list laid out so that position 0 has a view holder, which is why the shops list is
     * scrolled into view first.
     */
    private static Intent tapRow(MainActivity main, RecyclerView list, Class<?> opens) {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(main);
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listsTheNearestShopsAndTheNewestRequestsAndPostsAndOpensEach() {
        Users.User me = loggedIn("13800000001");
        Data.Seek seek = null;
        Data.Post post = null;
        for (int i = 1; i <= 4; i++) {
            // Four requests and four posts, each made with 10 − i. Home shows only the first three
            // of each, from index 4 down to 2.
            seek = MainSteps.seek(server, me, "求助" + i, "1", 0, 10 - i);
            post = MainSteps.post(server, me, "动态" + i, 10 - i);
        }
        // Beside 安达重卡维修 (the other shops are 1.5 km away and more).
        Device.at(34.714, 113.672, Device.place("河南省", "郑州市", "管城回族区", "航海东路", "安达重卡维修", 34.714, 113.672));
        MainActivity main = start(MainActivity.class);
        RecyclerView seeks = main.findViewById(R.id.fragment_home_seek_recom_list_container);
        RecyclerView stores = main.findViewById(R.id.fragment_home_store_recom_list_container);
        RecyclerView posts = main.findViewById(R.id.fragment_home_forum_recom_list_container);
        // Three shops listed means the location-based load has finished.
        waitFor(() -> stores.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("求助4", "求助3", "求助2"), MainSteps.texts(seeks, R.id.item_seek_help_title_txt));
        assertEquals(Arrays.asList("动态4", "动态3", "动态2"), MainSteps.texts(posts, R.id.item_forum_title_txt));
        assertEquals("安达重卡维修", MainSteps.texts(stores, R.id.service_station_item_title).get(0));
        assertTrue(MainSteps.texts(stores, R.id.service_station_item_distance).get(0).endsWith("m"));
        // Scrolls the home content so the shops list lies in view before its row is tapped.
        main.findViewById(R.id.fragment_home_scroll_layout).scrollTo(0, stores.getTop() - 100);
        idle();

        Intent help = tapRow(main, seeks, HelpDetailActivity.class);
        // From the home list the detail screen gets 19 as from. The shop screen below gets 7, and
        // its nearby_storeId is mapped back to a shop name.
        assertEquals(19, help.getIntExtra("from", 0));
        assertEquals(seek.id, help.getStringExtra(HomeFragment.SEEK_ID));
        Intent shop = tapRow(main, stores, ShopDetailActivity.class);
        assertEquals(7, shop.getIntExtra("from", 0));
        assertEquals("安达重卡维修", server.data.shops.stream()
                .filter(s -> s.id.equals(shop.getStringExtra("nearby_storeId"))).findFirst().get().name);
        assertEquals(post.id, tapRow(main, posts, ForumDetailActivity.class).getStringExtra("forum_id"));
    }

    @Test
    public void theButtonsOpenTheirScreensAndTabs() {
        MainActivity main = home();
        // The top banner has 3 pages and the middle one 2.
        assertEquals(3, pages(main, R.id.fragment_home_top_banner));
        assertEquals(2, pages(main, R.id.fragment_home_midlle_banner));
        // Both buttons start NearbyShopsActivity.
        for (int button : new int[]{R.id.fragment_home_nearby_merchant_btn, R.id.fragment_home_store_recom_more_btn}) {
            click(main, button);
            assertEquals(NearbyShopsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        }
        // These buttons switch the main screen's tab instead of starting a screen. Tapping the
        // home tab after each one brings the next button back into view.
        int[] buttons = {R.id.fragment_home_help_btn, R.id.fragment_home_seek_recom_more_btn,
                R.id.fragment_home_car_components_btn, R.id.fragment_home_forum_recom_more_btn};
        Class<?>[] tabs = {HelpFragment.class, HelpFragment.class, MallFragment.class, BillionCircleFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(tabs[i], main.getSupportFragmentManager().findFragmentById(R.id.tab_content_layout).getClass());
            click(main, R.id.main_tab_home);
        }
    }

    @Test
    public void searchAndTheSignMenuOpenTheirScreens() {
        MainActivity main = home();
        EditText search = main.findViewById(R.id.fragment_home_search_edit_layout);
        search.setText("轮胎");
        // The search action starts HomeSearchActivity with the typed text under home_search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = nextStarted(main);
        assertEquals(HomeSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("轮胎", next.getStringExtra("home_search"));

        // C8: sign opens sign-in; share needs WeChat on the device.
        click(main, R.id.fragment_home_signin_btn);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Tapping sign closes the popup before opening SignActivity. Share needs a fresh popup
        // because the first one was closed.
        assertTrue(menu.getContentView().findViewById(R.id.home_sign).performClick());
        assertFalse(menu.isShowing());
        assertEquals(SignActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.fragment_home_signin_btn);
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.getContentView().findViewById(R.id.home_share).performClick());
        assertEquals("您还未安装微信", toast());
    }
}
