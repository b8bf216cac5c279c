package com.obvovik.client.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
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

import static org.junit.Assert.assertEquals;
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
}
