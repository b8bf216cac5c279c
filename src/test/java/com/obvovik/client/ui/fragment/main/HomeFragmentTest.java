package com.obvovik.client.ui.fragment.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.obvovik.client.AppTest;
import com.obvovik.client.Device;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.home.HomeSearchActivity;
import com.obvovik.client.ui.activity.home.NearbyShopsActivity;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.SignActivity;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
                {R.id.fragment_home_car_components_btn, R.id.main_tab_shop_text}};
        Class<?>[] fragments = {HelpFragment.class, HelpFragment.class, MallFragment.class};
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
