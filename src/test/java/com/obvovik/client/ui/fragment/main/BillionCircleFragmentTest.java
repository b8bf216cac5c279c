/*
 * Seeds two posts, opens the forum tab of MainActivity and taps each of the five entries of its
 * tab bar. For each tap it checks that the pager moves to that page, the entry turns the selected
 * colour and the page's list reaches its expected row count. Last, the publish button must start
 * ForumAddActivity.
 */
package com.obvovik.client.ui.fragment.main;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.forum.ForumAddActivity;

import org.junit.Test;

import stubserver.Users;

import static org.junit.Assert.assertEquals;

/** B4: the forum tab's five lists behind its tab bar, and publish. */
public class BillionCircleFragmentTest extends AppTest {

    @Test
    public void theTabBarShowsEachListAndPublishOpensTheEditor() {
        Users.User me = loggedIn("13800000001");
        MainSteps.post(server, me, "郑州到西安一路顺风", 20).high = true;
        MainSteps.post(server, me, "新车提车", 10, "http://img.example/a.jpg");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_billion_circle);
        LinearLayout bar = main.findViewById(R.id.fragment_billion_circle_function_bar);
        ViewPager pager = main.findViewById(R.id.fragment_billion_circle_view_pager);
        // Expected rows per page: high 1, lately 2, video 0, text-only 1, with images 1, for the
        // one high text post and the one image post.
        int[] rows = {1, 2, 0, 1, 1};
        for (int i = 0; i < rows.length; i++) {
            bar.getChildAt(i).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(android.graphics.Color.parseColor("#0c93e9"), ((TextView) bar.getChildAt(i)).getCurrentTextColor());
            // getItem(i) from the pager's adapter is used to reach page i's fragment and its list.
            RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.fragment_forum_list_layout);
            // Copied into a local that does not change, so the waitFor lambda can capture it.
            int expected = rows[i];
            waitFor(() -> list.getAdapter().getItemCount() == expected);
        }
        click(main, R.id.fragment_billion_circle_publish_btn);
        assertEquals(ForumAddActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
