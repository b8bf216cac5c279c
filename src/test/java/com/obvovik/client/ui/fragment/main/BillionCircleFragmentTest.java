package com.obvovik.client.ui.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.forum.ForumAddActivity;
import com.obvovik.commonlib.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;

/** B4: the forum tab's five lists behind its tab bar, and publish. */
public class BillionCircleFragmentTest extends AppTest {
    private static final int SELECTED = android.graphics.Color.parseColor("#0c93e9");

    /** PreferencesUtil keeps the preferences of the first test's application; each test starts with none. */
    @Before
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field cached = PreferencesUtil.class.getDeclaredField("mSharePreferences");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** A post (setup: ForumAddActivity's own test publishes through the app). */
    private void post(Users.User author, String title, boolean high, String... images) {
        Data.Post post = new Data.Post();
        post.id = server.data.id();
        post.userid = author.userid;
        post.title = title;
        post.high = high;
        post.images = new ArrayList<>(Arrays.asList(images));
        server.data.posts.add(post);
    }

    @Test
    public void theTabBarShowsEachListAndPublishOpensTheEditor() {
        Users.User me = loggedIn("13800000001");
        post(me, "郑州到西安一路顺风", true);
        post(me, "新车提车", false, "http://img.example/a.jpg");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_billion_circle);
        LinearLayout bar = main.findViewById(R.id.fragment_billion_circle_function_bar);
        ViewPager pager = main.findViewById(R.id.fragment_billion_circle_view_pager);
        int[] rows = {1, 2, 0, 1, 1};
        for (int i = 0; i < rows.length; i++) {
            bar.getChildAt(i).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(SELECTED, ((TextView) bar.getChildAt(i)).getCurrentTextColor());
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            RecyclerView list = page.getView().findViewById(R.id.fragment_forum_list_layout);
            int expected = rows[i];
            waitFor(() -> list.getAdapter().getItemCount() == expected);
        }
        click(main, R.id.fragment_billion_circle_publish_btn);
        assertEquals(ForumAddActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
