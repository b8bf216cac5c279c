package com.obvovik.client.ui.fragment.main;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.commonlib.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** B1: the main screen's five tabs, the highlighted one, the turning forum icon, the push alias. */
public class MainActivityTest extends AppTest {
    private static final int BLUE = Color.parseColor("#1772E5");
    private static final int GRAY = Color.parseColor("#A2AAB3");

    /** PreferencesUtil keeps the preferences of the first test's application; each test starts with none. */
    @Before
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field cached = PreferencesUtil.class.getDeclaredField("mSharePreferences");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private static int color(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    /** The fragment the tab host shows now. */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.tab_content_layout);
    }

    @Test
    public void fiveTabsOneHighlightedTheForumIconTurnsAndTheAliasIsTheUid() {
        Users.User user = loggedIn("13800000001");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> ShadowLog.getLogsForTag("jx").stream().anyMatch(l -> l.msg.equals("gotResult: 别名：===" + user.userid)));
        // Home shows first; the highlight follows the host's tab changes (Robolectric's TabHost reports
        // only those made by setCurrentTab, so the tabs are driven by tapping them).
        assertTrue(shown(main) instanceof HomeFragment);

        int[][] tabs = {
                {R.id.main_tab_shop, R.id.main_tab_shop_text},
                {R.id.main_tab_billion_circle, R.id.main_tab_billion_circle_txt},
                {R.id.main_tab_help, R.id.main_tab_help_text},
                {R.id.main_tab_mine, R.id.main_tab_mine_text},
                {R.id.main_tab_home, R.id.main_tab_home_text}};
        Class<?>[] fragments = {MallFragment.class, BillionCircleFragment.class, HelpFragment.class, MyFragment.class, HomeFragment.class};
        int[] texts = {R.id.main_tab_home_text, R.id.main_tab_shop_text, R.id.main_tab_billion_circle_txt,
                R.id.main_tab_help_text, R.id.main_tab_mine_text};
        ImageView circle = main.findViewById(R.id.main_tab_billion_circle_img);
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(main.findViewById(tabs[i][0]).performClick());
            // The forum tab's icon turns while that tab is selected (Robolectric's view animations
            // end on the next idle, so it is looked at right after the tap).
            if (fragments[i] == BillionCircleFragment.class) {
                assertTrue(circle.getAnimation() instanceof RotateAnimation);
            } else {
                assertNull(circle.getAnimation());
            }
            idle();
            assertEquals(fragments[i], shown(main).getClass());
            for (int text : texts) {
                assertEquals(text == tabs[i][1] ? BLUE : GRAY, color(main, text));
            }
            if (fragments[i] == BillionCircleFragment.class) {
                screenshot(main, "main_circle");
            } else if (fragments[i] == HomeFragment.class) {
                screenshot(main, "main_home");
            }
        }
    }
}
