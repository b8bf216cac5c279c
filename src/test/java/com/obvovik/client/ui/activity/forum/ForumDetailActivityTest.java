/*
 * Drives ForumDetailActivity against posts and replies placed straight into the stub server's
 * data. It checks the post, its nested replies and the intents for the author, replier and picture
 * viewer. It also checks one-time likes on the post and on a reply (the second is refused),
 * collect and follow toggles, sending replies from the button, the IME action and a hardware
 * Enter, paged loading of replies, and sharing only when package com.tencent.mm is installed. Each
 * test calls post once, which also creates the author, then logs in and opens the screen.
 */
package com.obvovik.client.ui.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.PhotoViewActivity;
import com.obvovik.client.ui.activity.help.UserSeekInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForumDetailActivityTest extends AppTest {
    private Users.User author;
    private Users.User me;

    private Data.Post post(String title, String... images) {
        // Creates a new author on every call and overwrites the author field, so each test calls
        // post only once.
        author = server.users.create("13900000001", "pw", "老王");
        Data.Post post = new Data.Post();
        post.id = server.data.id();
        post.userid = author.userid;
        post.title = title;
        post.ress = "郑州市管城区";
        // Wrapped in an ArrayList so the list can be compared with the Serializable extra handed
        // to PhotoViewActivity.
        post.images = new ArrayList<>(Arrays.asList(images));
        server.data.posts.add(post);
        return post;
    }

    private Data.PostReply reply(Data.Post post, Users.User user, String parent, String text) {
        Data.PostReply reply = new Data.PostReply();
        reply.id = server.data.id();
        reply.postid = post.id;
        reply.userid = user.userid;
        // A parent of "0" makes a top-level reply, and a reply id makes a nested one.
        reply.parentid = parent;
        reply.text = text;
        server.data.postReplies.add(reply);
        return reply;
    }

    /** Opens the post as the forum lists, the home page and the collections do. */
    static Intent opening(String forumId) {
        Bundle bundle = new Bundle();
        bundle.putString("forum_id", forumId);
        return new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtras(bundle);
    }

    private ForumDetailActivity open(Data.Post post) {
        ForumDetailActivity activity = start(ForumDetailActivity.class, opening(post.id));
        // The author's nickname appears only after the detail has loaded, so waiting for it means
        // the screen is filled.
        waitFor(() -> text(activity, R.id.activity_forum_detail_problem_name_txt).equals("老王"));
        return activity;
    }

    private static RecyclerView replies(ForumDetailActivity activity) {
        return activity.findViewById(R.id.activity_forum_detail_reply_list_container);
    }

    private static View row(ForumDetailActivity activity, int position) {
        // Idle first so the latest adapter change is laid out. Otherwise findViewByPosition can
        // return null.
        idle();
        return replies(activity).getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void showsThePostItsRepliesAndOpensTheAuthorAndImages() {
        Data.Post post = post("今天在高速上遇到团雾，大家开车注意安全", "http://img.example/1.jpg", "http://img.example/2.jpg");
        Users.User other = server.users.create("13900000002", "pw", "小李");
        Data.PostReply first = reply(post, other, "0", "收到，谢谢提醒");
        reply(post, author, first.id, "不客气");
        me = loggedIn("13800000001");
        ForumDetailActivity activity = open(post);

        assertEquals("今天在高速上遇到团雾，大家开车注意安全", text(activity, R.id.activity_forum_detail_problem_content_txt));
        assertEquals("郑州市管城区", text(activity, R.id.activity_forum_detail_problem_locate_txt));
        // The count covers both replies, the nested one included, while the list holds one
        // top-level row whose own count is one.
        assertEquals("回复 2", text(activity, R.id.activity_forum_detail_problem_reply_num_txt));
        assertEquals("关注", text(activity, R.id.activity_forum_detail_problem_attention_btn));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_forum_detail_small_picture).getVisibility());
        // Opening the post once raises its view count on the server to 1.
        assertEquals(1, post.views);
        waitFor(() -> replies(activity).getAdapter().getItemCount() == 1);
        View row = row(activity, 0);
        assertEquals("收到，谢谢提醒", ((TextView) row.findViewById(R.id.item_seek_reply_one_level_content_txt)).getText().toString());
        assertEquals("回复 1", ((TextView) row.findViewById(R.id.item_seek_reply_one_level_reply_num_txt)).getText().toString());
        ListView children = row.findViewById(R.id.item_seek_reply_one_level_2_two_level_reply_layout);
        View child = children.getAdapter().getView(0, null, children);
        assertEquals("老王：", ((TextView) child.findViewById(R.id.item_reply_two_level_nick_name)).getText().toString());

        click(activity, R.id.activity_forum_detail_problem_user_info_layout);
        Intent author = nextStarted(activity);
        assertEquals(UserSeekInfoActivity.class.getName(), author.getComponent().getClassName());
        // from 3 marks an opening from the post's author, and from 4 marks one from a reply's
        // author. Each passes the user id under its own key.
        assertEquals(3, author.getIntExtra("from", 0));
        assertEquals(this.author.userid, author.getStringExtra(ForumDetailActivity.USER_ID));

        ViewGroup thumbs = activity.findViewById(R.id.activity_forum_detail_small_picture);
        // Tapping the second thumbnail opens the viewer on all the post's images at position 1.
        assertTrue(thumbs.getChildAt(1).performClick());
        Intent photos = nextStarted(activity);
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(post.images, photos.getSerializableExtra("image list url"));
        assertEquals(1, photos.getIntExtra("image click position", -1));

        assertTrue(row.findViewById(R.id.item_seek_reply_one_level_user_layout).performClick());
        Intent replier = nextStarted(activity);
        assertEquals(4, replier.getIntExtra("from", 0));
        assertEquals(other.userid, replier.getStringExtra("forum_reply_one_level_userid"));
    }

    @Test
    public void likesOnceAndASecondLikeIsRefused() {
        Data.Post post = post("求推荐靠谱的轮胎店");
        Data.PostReply answer = reply(post, author, "0", "去郑东新区那家");
        me = loggedIn("13800000001");
        ForumDetailActivity first = open(post);
        // A second screen on the same post still shows it as not liked, so its like reaches the
        // server and is refused there.
        ForumDetailActivity stale = open(post);

        click(first, R.id.activity_forum_detail_like_layout);
        waitFor(() -> text(first, R.id.activity_forum_detail_like_txt).equals("已赞"));
        // After a like succeeds, the label changes and the layout is disabled so it cannot be
        // tapped again on this screen.
        assertFalse(first.findViewById(R.id.activity_forum_detail_like_layout).isEnabled());
        assertTrue(post.likers.contains(me.userid));
        click(stale, R.id.activity_forum_detail_like_layout);
        waitForToast("已点赞");
        // The refused like leaves exactly one liker.
        assertEquals(1, post.likers.size());

        waitFor(() -> replies(first).getAdapter().getItemCount() == 1);
        TextView like = row(first, 0).findViewById(R.id.item_seek_reply_one_level_agree_num_txt);
        assertEquals("点赞 0", like.getText().toString());
        assertTrue(like.performClick());
        waitFor(() -> like.getText().toString().equals("已赞 1"));
        assertTrue(answer.likers.contains(me.userid));
        // The count reads "已赞 1", but the view still takes a second tap, which the server refuses.
        assertTrue(like.performClick());
        waitForToast("已点赞");
        assertEquals(1, answer.likers.size());

        // Bound again (scrolled away and back), the row still shows the like.
        RecyclerView.ViewHolder again = replies(first).getAdapter().createViewHolder(replies(first), 0);
        replies(first).getAdapter().bindViewHolder(again, 0);
        TextView rebound = again.itemView.findViewById(R.id.item_seek_reply_one_level_agree_num_txt);
        assertEquals("已赞 1", rebound.getText().toString());
        assertFalse(rebound.isEnabled());
    }

    @Test
    public void collectsAndFollowsAsToggles() {
        Data.Post post = post("出一套二手防滑链");
        me = loggedIn("13800000001");
        ForumDetailActivity activity = open(post);
        ImageView collect = activity.findViewById(R.id.activity_forum_detail_collect_img);

        click(activity, R.id.activity_forum_detail_collect_layout);
        // The collect state is read from which drawable resource the icon was created from.
        waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.icon_shoucang_pressed);
        assertTrue(me.collectedPosts.contains(post.id));
        click(activity, R.id.activity_forum_detail_collect_layout);
        waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.icon_shoucang_normal);
        assertFalse(me.collectedPosts.contains(post.id));

        click(activity, R.id.activity_forum_detail_problem_attention_btn);
        waitFor(() -> text(activity, R.id.activity_forum_detail_problem_attention_btn).equals("已关注"));
        assertTrue(me.follows.contains(author.userid));
        click(activity, R.id.activity_forum_detail_problem_attention_btn);
        waitFor(() -> text(activity, R.id.activity_forum_detail_problem_attention_btn).equals("关注"));
        assertFalse(me.follows.contains(author.userid));
    }

    @Test
    public void aReplyShowsAfterTheReloadAndAnEmptyOneIsRefused() {
        Data.Post post = post("新手上路，求老司机指点");
        me = loggedIn("13800000001");
        ForumDetailActivity activity = open(post);
        TextView edit = activity.findViewById(R.id.activity_forum_detail_reply_edit_box);
        // The user taps the box (Robolectric's activity reports focus only when told).
        assertTrue(edit.requestFocus());
        // The editor action is only handled while the box has focus, and the shadow activity
        // reports focus only after setCurrentFocus.
        shadowOf(activity).setCurrentFocus(edit);

        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // An empty box is refused with a toast and nothing is sent.
        assertEquals("请输入评论内容！", toast());

        type(activity, R.id.activity_forum_detail_reply_edit_box, "多看后视镜，保持车距");
        // While the box holds text, the collect layout is hidden. After a send the box is cleared
        // and the layout shows again.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_forum_detail_collect_layout).getVisibility());
        click(activity, R.id.activity_forum_detail_issue_txt);
        waitFor(() -> replies(activity).getAdapter().getItemCount() == 1);
        assertEquals("多看后视镜，保持车距", ((TextView) row(activity, 0).findViewById(R.id.item_seek_reply_one_level_content_txt)).getText().toString());
        assertEquals("", text(activity, R.id.activity_forum_detail_reply_edit_box));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_forum_detail_collect_layout).getVisibility());
        assertEquals("回复 1", text(activity, R.id.activity_forum_detail_problem_reply_num_txt));
        // The stored reply belongs to the logged-in user.
        assertEquals(me.userid, server.data.postReplies.get(0).userid);
    }

    @Test
    public void aHardwareEnterSendsTheReplyOnce() {
        Data.Post post = post("雨天跑高速注意什么");
        me = loggedIn("13800000001");
        ForumDetailActivity activity = open(post);
        TextView edit = activity.findViewById(R.id.activity_forum_detail_reply_edit_box);
        assertTrue(edit.requestFocus());
        shadowOf(activity).setCurrentFocus(edit);
        type(activity, R.id.activity_forum_detail_reply_edit_box, "减速慢行");
        // TextView hands both the key down and the key up to the editor listener.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Waits until the reply is listed and the box is cleared. Exactly one stored reply then
        // shows that only one of the two key events sent it.
        waitFor(() -> replies(activity).getAdapter().getItemCount() >= 1 && text(activity, R.id.activity_forum_detail_reply_edit_box).isEmpty());
        assertEquals(1, server.data.postReplies.size());
    }

    @Test
    public void loadsMoreRepliesUntilTheLastPage() {
        Data.Post post = post("分享一下跑长途的经验");
        for (int i = 1; i <= 12; i++) {
            reply(post, author, "0", "第" + i + "条");
        }
        me = loggedIn("13800000001");
        ForumDetailActivity activity = open(post);
        // Twelve replies give a first page of 10.
        waitFor(() -> replies(activity).getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = activity.findViewById(R.id.activity_forum_detail_reply_refresh_layout);
        // autoLoadMore returns true when it starts a load, which brings in the remaining 2.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> replies(activity).getAdapter().getItemCount() == 12);
        refresh.autoLoadMore();
        // Past the last page, a further load gives this toast instead of more rows.
        assertEquals("我是有底线的...", toast());
    }

    @Test
    public void sharesOnlyWhenWeChatIsInstalled() {
        Data.Post post = post("分享测试");
        me = loggedIn("13800000001");
        ForumDetailActivity activity = open(post);
        click(activity, R.id.activity_forum_detail_title_share_btn);
        // Without package com.tencent.mm installed, sharing stops at a toast.
        assertEquals("您还未安装微信", toast());

        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        click(activity, R.id.activity_forum_detail_title_share_btn);
        android.app.AlertDialog chooser = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 0 of the chooser dialog starts the share.
        shadowOf(chooser).clickOnItem(0);
        idle();
        Intent shared = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mm", shared.getPackage());
        // The shared text ends with the post's share path, which carries the post id.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("/index/fenxiang/fourmindex?fourmid=" + post.id));
        assertEquals("分享成功", toast());
    }
}
