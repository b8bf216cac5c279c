package com.obvovik.client.ui.fragment.main;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** B1: the main screen's five tabs, the highlighted one, the turning forum icon, the push alias. */
public class MainActivityTest extends AppTest {

    @Test
    public void fiveTabsOneHighlightedTheForumIconTurnsAndTheAliasIsTheUid() {
        Users.User user = loggedIn("13800000001");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> ShadowLog.getLogsForTag("jx").stream().anyMatch(l -> l.msg.equals("gotResult: 别名：===" + user.userid)));
        // Home shows first; the highlight follows the host's tab changes (Robolectric's TabHost reports only
        // those made by setCurrentTab, so the tabs are driven by tapping them).
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_content_layout) instanceof HomeFragment);
        int[] tabs = {R.id.main_tab_shop, R.id.main_tab_billion_circle, R.id.main_tab_help, R.id.main_tab_mine, R.id.main_tab_home};
        int[] texts = {R.id.main_tab_shop_text, R.id.main_tab_billion_circle_txt, R.id.main_tab_help_text,
                R.id.main_tab_mine_text, R.id.main_tab_home_text};
        Class<?>[] fragments = {MallFragment.class, BillionCircleFragment.class, HelpFragment.class, MyFragment.class, HomeFragment.class};
        ImageView circle = main.findViewById(R.id.main_tab_billion_circle_img);
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(main.findViewById(tabs[i]).performClick());
            // The forum icon turns while its tab is selected (Robolectric ends view animations on the next idle).
            if (i == 1) {
                assertTrue(circle.getAnimation() instanceof RotateAnimation);
            } else {
                assertNull(circle.getAnimation());
            }
            idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.tab_content_layout);
            assertEquals(fragments[i], shown.getClass());
            for (int text : texts) {
                assertEquals(text == texts[i] ? Color.parseColor("#1772E5") : Color.parseColor("#A2AAB3"),
                        ((TextView) main.findViewById(text)).getCurrentTextColor());
            }
            if (i == 1) {
            }
        }
    }
}
