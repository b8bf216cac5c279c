/*
 * Checks the fans list screen, reusing FocusoncountActivityTest's opener, row and button helpers,
 * since both screens share the same list and item ids. One test seeds two followers, follows one
 * back, then opens that follower's own fans list; the other seeds twelve followers to check
 * paging.
 */
package com.obvovik.client.ui.activity.main.mine.my_info;

import android.support.v7.widget.RecyclerView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import stubserver.Users;

import static com.obvovik.client.ui.activity.main.mine.my_info.FocusoncountActivityTest.button;
import static com.obvovik.client.ui.activity.main.mine.my_info.FocusoncountActivityTest.name;
import static com.obvovik.client.ui.activity.main.mine.my_info.FocusoncountActivityTest.opener;
import static com.obvovik.client.ui.activity.main.mine.my_info.FocusoncountActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FansActivityTest extends AppTest {

    @Test
    public void myFansCanBeFollowedBackAndSomeoneElsesFansListed() {
        Users.User me = loggedIn("13800000001");
        Users.User zhang = server.users.create("13800000002", "x", "张三");
        Users.User li = server.users.create("13800000003", "x", "李四");
        zhang.follows.add(me.userid);
        li.follows.add(me.userid);
        me.follows.add(li.userid);

        FansActivity mine = start(FansActivity.class, opener(FansActivity.class, ""));
        waitFor(() -> rows(mine) == 2);
        // li followed me after zhang did and is listed first.
        assertEquals("李四", name(mine, 0));
        assertEquals("已关注", button(mine, 0).getText().toString());
        assertEquals("关注", button(mine, 1).getText().toString());
        button(mine, 1).performClick();
        waitFor(() -> button(mine, 1).getText().toString().equals("已关注"));
        // The follow reaches the server, so zhang's fans list opened below contains me.
        assertTrue(me.follows.contains(zhang.userid));

        // Zhang's fans: just me, and the button still toggles my follow of whoever the row shows.
        FansActivity his = start(FansActivity.class, opener(FansActivity.class, zhang.userid));
        waitFor(() -> rows(his) == 1);
        assertEquals(me.nickname, name(his, 0));
    }

    @Test
    public void myFansLoadPageByPage() {
        Users.User me = loggedIn("13800000001");
        // Twelve followers, numbered 13800000010 to 13800000021, are two more than the first page
        // of 10.
        for (int i = 10; i < 22; i++) {
            server.users.create("138000000" + i, "x", "司机" + i).follows.add(me.userid);
        }
        FansActivity activity = start(FansActivity.class, opener(FansActivity.class, ""));
        RecyclerView list = activity.findViewById(R.id.common_recycler_view);
        // The adapter's item count is used rather than getChildCount, since not every item need be
        // laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }
}
