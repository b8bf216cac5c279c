/*
 * Robolectric tests for a user's profile screen, opened from a post's detail with a bundle
 * carrying "from" and the user id. seedUsers builds a VIP user with a signature who follows two
 * accounts and is followed by one. Each test seeds requests, replies, posts or collections on the
 * stub server, logs in a separate account, and waits for the nickname to appear before checking
 * anything. The list helper finds a tab's RecyclerView by fragment class, and the row helper binds
 * a fresh holder so a position can be read without layout. The tests cover the counts and badges,
 * the three tabs, the follow toggle and the list screens it links to, chat, and paging of replies.
 */
package com.obvovik.client.ui.activity.help;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.main.mine.my_info.FansActivity;
import com.obvovik.client.ui.activity.main.mine.my_info.FocusoncountActivity;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.MyCollectFragment;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.MyHelpsFragment;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.MyReplyFragment;
import com.obvovik.client.ui.activity.mall.ConversationActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserSeekInfoActivityTest extends AppTest {
    /**
     * These fields are filled only by seedUsers, so every test calls it before using them.
     */
    private Users.User wang;
    private Users.User li;

    /** 老王: a VIP with a signature, who follows two users and has one fan (小李). */
    private void seedUsers() {
        // This user follows two accounts and is followed by one, which the profile later shows as
        // "2关注" and "1粉丝".
        wang = server.users.create("13900000001", "pw", "老王");
        wang.individuation = "跑了二十年长途";
        // VIP flag "1" is what makes the is_vip badge visible.
        wang.vip = "1";
        li = server.users.create("13900000002", "pw", "小李");
        Users.User zhao = server.users.create("13900000003", "pw", "老赵");
        wang.follows.add(li.userid);
        wang.follows.add(zhao.userid);
        li.follows.add(wang.userid);
    }

    /** The profile as the post's detail opens it for the author. */
    private UserSeekInfoActivity openFromAPost(Users.User user) {
        Bundle bundle = new Bundle();
        // "from" is 3 here, which is the value this test uses to stand for opening from a post's
        // detail.
        bundle.putInt("from", 3);
        bundle.putString("forum_detail_user_id", user.userid);
        UserSeekInfoActivity activity = start(UserSeekInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSeekInfoActivity.class).putExtras(bundle));
        // Waiting for the nickname shows that the profile request has been answered, so the counts
        // and badges are loaded too.
        waitFor(() -> text(activity, R.id.activity_seek_user_info_nick_name).equals(user.nickname));
        return activity;
    }

    private static <T extends Fragment> RecyclerView list(UserSeekInfoActivity activity, Class<T> type) {
        // Only fragments whose view already exists are matched, so a tab must be selected and
        // idled before its list is looked up. If nothing matches, null is returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.common_recycler_view);
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // The holder is created with view type 0 and bound directly to the position. This reads a
        // row's texts even when the RecyclerView has not laid that row out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * An overload of the activity-level text lookup, reading a TextView inside a single row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A minimal request with no time or images. Its type id "1" matches the type seeded in the
     * first test, so the helps row can show that type's label.
     */
    private Data.Seek seek(Users.User user, String title) {
        Data.Seek seek = new Data.Seek();
        seek.id = server.data.id();
        seek.userid = user.userid;
        seek.title = title;
        seek.typeid = "1";
        seek.ress = "郑州市";
        server.data.seeks.add(seek);
        return seek;
    }

    @Test
    public void showsTheProfileWithHelpsRepliesAndCollections() {
        seedUsers();
        Data.SeekType type = new Data.SeekType();
        type.id = "1";
        type.name = "车辆故障";
        server.data.seekTypes.add(type);
        // The profile user's own request is the single entry the helps tab should list.
        seek(wang, "水箱漏水怎么办");
        Data.Seek ofLi = seek(li, "高速上爆胎了");
        // The profile user's reply to another user's request. The replies tab shows this reply's
        // text next to that request's title.
        Data.SeekReply help = new Data.SeekReply();
        help.id = server.data.id();
        help.seekid = ofLi.id;
        help.userid = wang.userid;
        help.content = "先打双闪，放三角牌";
        server.data.seekReplies.add(help);
        Data.Post post = new Data.Post();
        post.id = server.data.id();
        post.userid = li.userid;
        post.title = "晒晒新车";
        // With 7 views and no replies seeded, the collection row reads "浏览 7" and "回复 0".
        post.views = 7;
        server.data.posts.add(post);
        // Collecting the post needs both the user's list entry and the post's collectedAt time.
        // Together with the collected request, the collections tab has 2 rows: the post first,
        // then the request.
        wang.collectedPosts.add(post.id);
        post.collectedAt.put(wang.userid, System.currentTimeMillis());
        wang.collectedSeeks.add(ofLi.id);
        // The viewer is a different account from the profile user, so the follow button starts as
        // "加关注".
        loggedIn("13800000001");

        UserSeekInfoActivity activity = openFromAPost(wang);
        assertEquals("2关注", text(activity, R.id.activity_seek_user_info_attention_num));
        assertEquals("1粉丝", text(activity, R.id.activity_seek_user_info_fans_num));
        assertEquals("跑了二十年长途", text(activity, R.id.activity_seek_user_info_signature));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.is_vip).getVisibility());
        assertEquals("加关注", text(activity, R.id.follow));

        RecyclerView helps = list(activity, MyHelpsFragment.class);
        waitFor(() -> helps.getAdapter().getItemCount() == 1);
        assertEquals("水箱漏水怎么办", text(row(helps, 0), R.id.item_help_content_txt));
        assertEquals("车辆故障", text(row(helps, 0), R.id.item_help_type_label_txt));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        RecyclerView replies = list(activity, MyReplyFragment.class);
        waitFor(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("先打双闪，放三角牌", text(row(replies, 0), R.id.item_seek_user_reply_content));
        assertEquals("高速上爆胎了", text(row(replies, 0), R.id.item_seek_user_reply_forum_title));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        RecyclerView collections = list(activity, MyCollectFragment.class);
        // The collections adapter may still be null when first looked up, so the wait checks for
        // null before counting.
        waitFor(() -> collections.getAdapter() != null && collections.getAdapter().getItemCount() == 2);
        View forum = row(collections, 0);
        assertEquals("晒晒新车", text(forum, R.id.item_collect_title_txt));
        assertEquals("浏览 7", text(forum, R.id.item_collect_forum_scan_sum_txt));
        assertEquals("回复 0", text(forum, R.id.item_collect_forum_reply_sum_txt));
        View seekRow = row(collections, 1);
        assertEquals("高速上爆胎了", text(seekRow, R.id.item_collect_title_txt));
        assertEquals("小李", text(seekRow, R.id.item_collect_seek_name_txt));
        // The collected request has the one reply seeded above, and it shows as 1.
        assertEquals("以帮助 1", text(seekRow, R.id.item_collect_seek_solved_num_txt));
    }

    @Test
    public void followsAndUnfollowsAndOpensTheFollowAndFanLists() {
        seedUsers();
        Users.User me = loggedIn("13800000001");
        UserSeekInfoActivity activity = openFromAPost(wang);

        // Following flips the button text and adds the profile user to the viewer's follow list on
        // the server. Tapping again reverses both.
        click(activity, R.id.follow);
        waitFor(() -> text(activity, R.id.follow).equals("已关注"));
        assertEquals("加关注成功", toast());
        assertTrue(me.follows.contains(wang.userid));
        click(activity, R.id.follow);
        waitFor(() -> text(activity, R.id.follow).equals("加关注"));
        assertFalse(me.follows.contains(wang.userid));

        // Both count links open list screens with "from" 9 and the profile user's id, not the
        // logged-in viewer's id.
        click(activity, R.id.activity_seek_user_info_attention_num);
        Intent follows = nextStarted(activity);
        assertEquals(FocusoncountActivity.class.getName(), follows.getComponent().getClassName());
        assertEquals(9, follows.getIntExtra("from", 0));
        assertEquals(wang.userid, follows.getStringExtra(UserSeekInfoActivity.USER_ID));
        click(activity, R.id.activity_seek_user_info_fans_num);
        Intent fans = nextStarted(activity);
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(9, fans.getIntExtra("from", 0));
        assertEquals(wang.userid, fans.getStringExtra(UserSeekInfoActivity.USER_ID));
    }

    @Test
    public void chatOpensTheAppsConversationScreen() {
        seedUsers();
        loggedIn("13800000001");
        UserSeekInfoActivity activity = openFromAPost(wang);
        click(activity, R.id.activity_seek_user_info_chat_send);
        Intent chat = nextStarted(activity);
        // The chat target id is the profile user's id with a "u" prefix, read from the intent's
        // data URI.
        assertEquals("u" + wang.userid, chat.getData().getQueryParameter("targetId"));
        // The package manager resolves the started intent, which checks that the app's own
        // conversation screen is the one that handles it.
        ResolveInfo screen = activity.getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), screen.activityInfo.name);
    }

    @Test
    public void repliesLoadPageByPage() {
        seedUsers();
        Data.Post post = new Data.Post();
        post.id = server.data.id();
        post.userid = li.userid;
        post.title = "车队招人";
        server.data.posts.add(post);
        // The 12 replies get times 1 to 12, so the newest reply, "回复12", must come first, and the
        // first page holds 10 of them.
        for (int i = 1; i <= 12; i++) {
            Data.PostReply reply = new Data.PostReply();
            reply.id = server.data.id();
            reply.postid = post.id;
            reply.userid = wang.userid;
            reply.text = "回复" + i;
            reply.time = i;
            server.data.postReplies.add(reply);
        }
        loggedIn("13800000001");
        UserSeekInfoActivity activity = openFromAPost(wang);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        RecyclerView replies = list(activity, MyReplyFragment.class);
        waitFor(() -> replies.getAdapter().getItemCount() == 10);
        assertEquals("回复12", text(row(replies, 0), R.id.item_seek_user_reply_content));
        // The RecyclerView's parent is the refresh layout. autoLoadMore returns true when it
        // starts loading the next page, which brings the count to 12.
        SmartRefreshLayout refresh = (SmartRefreshLayout) replies.getParent();
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> replies.getAdapter().getItemCount() == 12);
        // Reply rows come from post replies too, and each row shows the title of the post it
        // belongs to.
        assertEquals("车队招人", text(row(replies, 11), R.id.item_seek_user_reply_forum_title));
    }
}
