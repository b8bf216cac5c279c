package com.obvovik.client.ui.activity.main.mine.my_info;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FocusoncountActivityTest extends AppTest {

    /** The extras MyFragment (from 16, own list) or UserSeekInfoActivity (from 9, someone's) send. */
    static Intent opener(Class<?> screen, String userId) {
        Bundle bundle = new Bundle();
        // An empty id selects the own-list form, which still sends my_info_userid with an empty
        // value rather than leaving the key out.
        if (userId.isEmpty()) {
            bundle.putInt("from", 16);
            bundle.putString("my_info_userid", "");
        } else {
            bundle.putInt("from", 9);
            bundle.putString("user_seek_info_userid", userId);
        }
        return new Intent().setClassName("com.obvovik.client", screen.getName()).putExtras(bundle);
    }

    static View row(android.app.Activity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.common_recycler_view)).getChildAt(index);
    }

    static String name(android.app.Activity activity, int index) {
        return ((TextView) row(activity, index).findViewById(R.id.focuson_name)).getText().toString();
    }

    static Button button(android.app.Activity activity, int index) {
        return row(activity, index).findViewById(R.id.focuson_btn);
    }

    /**
     * getChildCount counts only laid-out rows; it matches the data size for the short lists the
     * tests wait on.
     */
    static int rows(android.app.Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.common_recycler_view)).getChildCount();
    }

    @Test
    public void myFollowsUnfollowAndFollowAgain() {
        Users.User me = loggedIn("13800000001");
        Users.User zhang = server.users.create("13800000002", "x", "张三");
        Users.User li = server.users.create("13800000003", "x", "李四");
        me.follows.add(zhang.userid);
        me.follows.add(li.userid);

        FocusoncountActivity activity = start(FocusoncountActivity.class, opener(FocusoncountActivity.class, ""));
        waitFor(() -> rows(activity) == 2);
        // li was followed after zhang and comes first.
        assertEquals("李四", name(activity, 0));
        assertEquals("张三", name(activity, 1));
        assertEquals("已关注", button(activity, 0).getText().toString());

        // Unfollowing flips the button to 关注 but keeps the row, so indexes 0 and 1 stay valid for
        // the clicks that follow.
        button(activity, 0).performClick();
        waitFor(() -> button(activity, 0).getText().toString().equals("关注"));
        assertFalse(me.follows.contains(li.userid));
        button(activity, 1).performClick();
        waitFor(() -> button(activity, 1).getText().toString().equals("关注"));
        assertTrue(me.follows.isEmpty());
        button(activity, 0).performClick();
        waitFor(() -> button(activity, 0).getText().toString().equals("已关注"));
        assertTrue(me.follows.contains(li.userid));
    }

    @Test
    public void myFollowsLoadPageByPage() {
        Users.User me = loggedIn("13800000001");
        for (int i = 10; i < 22; i++) {
            me.follows.add(server.users.create("138000000" + i, "x", "司机" + i).userid);
        }
        FocusoncountActivity activity = start(FocusoncountActivity.class, opener(FocusoncountActivity.class, ""));
        RecyclerView list = activity.findViewById(R.id.common_recycler_view);
        // Twelve follows against a page of ten: the first load stops at 10, and one load-more
        // brings the total to 12.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Item 11 may not be laid out, so a holder is created and bound directly; with the newest
        // first, the last item is the first user created, 司机10.
        RecyclerView.ViewHolder last = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(last, 11);
        assertEquals("司机10", ((TextView) last.itemView.findViewById(R.id.focuson_name)).getText().toString());
    }

    @Test
    public void someoneElsesFollowsShowWhomIFollowAndStayInert() {
        Users.User me = loggedIn("13800000001");
        Users.User zhang = server.users.create("13800000002", "x", "张三");
        Users.User li = server.users.create("13800000003", "x", "李四");
        Users.User wang = server.users.create("13800000004", "x", "王五");
        zhang.follows.add(li.userid);
        zhang.follows.add(wang.userid);
        me.follows.add(wang.userid);

        FocusoncountActivity activity = start(FocusoncountActivity.class, opener(FocusoncountActivity.class, zhang.userid));
        waitFor(() -> rows(activity) == 2);
        assertEquals("王五", name(activity, 0));
        assertEquals("已关注", button(activity, 0).getText().toString());
        assertEquals("关注", button(activity, 1).getText().toString());
        // performClick returns false when a view has no click listener, so the button in another
        // user's list does nothing and my single follow is untouched.
        assertFalse(button(activity, 1).performClick());
        assertEquals(1, me.follows.size());

        FocusoncountActivity empty = start(FocusoncountActivity.class, opener(FocusoncountActivity.class, li.userid));
        // li follows nobody, so the screen shows its empty page instead of rows.
        waitFor(() -> empty.findViewById(R.id.common_recycler_view_empty_page).getVisibility() == View.VISIBLE);
    }
}
