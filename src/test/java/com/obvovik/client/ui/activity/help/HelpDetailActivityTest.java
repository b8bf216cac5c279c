/*
 * Runs the help request detail against the stub server from the viewpoints of a visitor and of the
 * asker. A visitor sees the request, the reply bar and the nested replies, toggles the collection,
 * sends a reply and likes an answer; a second screen on the same request shows that a like is kept
 * on rebinding and that the stale first screen is refused a second like. The asker sees the
 * owner's buttons, opens pictures, the follow-up, close and reply-editor screens, and after a
 * follow-up sees it on resume and cannot add another. Two more cases cover loading more replies
 * across a resume and sharing, which needs the share target's package to be installed.
 */
package com.obvovik.client.ui.activity.help;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.ui.activity.PhotoViewActivity;
import com.obvovik.client.ui.activity.forum.ForumFloatEditorActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpDetailActivityTest extends AppTest {
    /**
     * Two picture URLs attached to requests; the photo viewer must receive them in this order.
     */
    private static final String IMG1 = "http://img.server.example/seek/1.jpg";
    private static final String IMG2 = "http://img.server.example/seek/2.jpg";

    /** As the openers build it: 17 help tab, 18 my help, 19 home, 20 search. */
    private static Intent opened(int from, String seekId) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString(from == 18 ? "my_seek_seek_id" : from == 19 ? "home_seek_id" : "fragment_help_seek_id", seekId);
        return new Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity.class).putExtras(bundle);
    }

    /**
     * setup runs the activity through to resumed; waiting until the title text matches means the
     * detail load finished before any assertion, and the controller is returned so callers can
     * pause and resume.
     */
    private static ActivityController<HelpDetailActivity> open(Intent intent, String title) {
        ActivityController<HelpDetailActivity> controller = Robolectric.buildActivity(HelpDetailActivity.class, intent).setup();
        waitFor(() -> title.equals(text(controller.get(), activity_help_detail_problem_content_txt)));
        return controller;
    }

    private static View row(HelpDetailActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(activity_help_detail_reply_list_container);
        // findViewHolderForAdapterPosition returns null for a position not laid out, so callers
        // only pass rows already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(HelpDetailActivity activity, int position, int id) {
        return ((TextView) row(activity, position, id)).getText().toString();
    }

    private static int replies(HelpDetailActivity activity) {
        // Counts the adapter's items, including any not laid out.
        return ((RecyclerView) activity.findViewById(activity_help_detail_reply_list_container)).getAdapter().getItemCount();
    }

    private static int shown(HelpDetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** What the screen started, which must be of type. */
    private static Intent opens(HelpDetailActivity activity, Class<?> type) {
        Intent intent = nextStarted(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void othersReadTheRequestCollectItReplyAndLikeAReply() {
        Users.User asker = Seeks.user(server, "13700000001", "老王");
        Users.User helper = Seeks.user(server, "13700000002", "修车李师傅");
        // The two images let the asker case tap the second picture; the type argument "1" is the
        // request whose type label is asserted as 车辆故障 below.
        Data.Seek seek = Seeks.seek(server, asker, "货车刹车发软怎么办？", "1", System.currentTimeMillis(), IMG1, IMG2);
        seek.content = "刹车踩下去很软";
        Data.SeekReply answer = Seeks.reply(server, seek, helper, "先检查刹车油");
        // The asker's reply names the helper's answer as parent, so it shows as a second-level row
        // under that answer.
        Seeks.reply(server, seek, asker, "刹车油是满的", answer.id, System.currentTimeMillis());
        Users.User me = loggedIn("13800000003");

        HelpDetailActivity activity = open(opened(17, seek.id), "货车刹车发软怎么办？").get();
        assertEquals(Arrays.asList("老王", "车辆故障", "刹车踩下去很软", "以帮助 1"), Arrays.asList(text(activity, activity_help_detail_problem_name_txt),
                text(activity, activity_help_detail_problem_type_label_txt), text(activity, activity_help_detail_problem_ask_closely_content_txt),
                text(activity, activity_help_detail_problem_solved_num_txt)));
        // A visitor gets the reply bar and not the asker's button group.
        assertEquals(View.VISIBLE, shown(activity, activity_help_detail_bottom_reply_layout));
        assertEquals(View.GONE, shown(activity, activity_help_detail_bottom_layout_problem_btn_group));
        assertEquals("修车李师傅", rowText(activity, 0, item_seek_reply_one_level_name_txt));
        // The nested list under the answer holds exactly the one second-level reply.
        assertEquals(1, ((ListView) row(activity, 0, item_seek_reply_one_level_2_two_level_reply_layout)).getAdapter().getCount());

        // The collect toggle follows the server.
        click(activity, activity_help_detail_problem_collect_btn);
        // The button label changes only after the stub answers, so the test waits for it and then
        // checks the user's collectedSeeks on the stub.
        waitFor(() -> "已收藏".equals(text(activity, activity_help_detail_problem_collect_btn)));
        assertTrue(me.collectedSeeks.contains(seek.id));
        click(activity, activity_help_detail_problem_collect_btn);
        waitFor(() -> "收藏问题".equals(text(activity, activity_help_detail_problem_collect_btn)));
        assertFalse(me.collectedSeeks.contains(seek.id));

        // An empty reply is refused on the device; a reply is sent and shows first. (The user types in the
        // box; Robolectric keeps the focused view for getCurrentFocus itself.)
        View box = activity.findViewById(activity_help_detail_bottom_reply_edit);
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box);
        click(activity, activity_help_details_issue);
        // An empty reply is refused with a toast before any request is sent.
        assertEquals("请输入评论内容！", toast());
        type(activity, activity_help_detail_bottom_reply_edit, "可能是总泵漏油");
        click(activity, activity_help_details_issue);
        // The new reply joins the answer as the second top-level row and is shown first;
        // seekReplies index 2 follows the answer and its sub-reply.
        waitFor(() -> replies(activity) == 2);
        assertEquals("", text(activity, activity_help_detail_bottom_reply_edit));
        assertEquals("可能是总泵漏油", rowText(activity, 0, item_seek_reply_one_level_content_txt));
        assertEquals(me.userid, server.data.seekReplies.get(2).userid);

        // The request open a second time (from the home page): a like there...
        HelpDetailActivity second = open(opened(19, seek.id), "货车刹车发软怎么办？").get();
        // The new reply took position 0, so the helper's answer is at position 1.
        assertTrue(row(second, 1, item_seek_reply_one_level_agree_num_txt).performClick());
        waitFor(() -> "已赞 1".equals(rowText(second, 1, item_seek_reply_one_level_agree_num_txt)));
        // The stub records the like once, under the logged-in user's id.
        assertEquals(Arrays.asList(me.userid), Arrays.asList(answer.likers.toArray()));
        // Bound again (scrolled away and back), the row still shows the like.
        RecyclerView list = second.findViewById(activity_help_detail_reply_list_container);
        // A fresh holder is created and bound to position 1, so the label and the disabled state
        // must come from the bound data, not from the view clicked earlier.
        RecyclerView.ViewHolder again = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(again, 1);
        assertEquals("已赞 1", ((TextView) again.itemView.findViewById(item_seek_reply_one_level_agree_num_txt)).getText().toString());
        assertFalse(again.itemView.findViewById(item_seek_reply_one_level_agree_num_txt).isEnabled());
        // ...and the first screen, not reloaded since, is refused a second like.
        assertTrue(row(activity, 1, item_seek_reply_one_level_agree_num_txt).performClick());
        waitForToast("已点赞");
        assertEquals("点赞 0", rowText(activity, 1, item_seek_reply_one_level_agree_num_txt));
        assertEquals(1, answer.likers.size());
    }

    @Test
    public void theAskerSeesFollowUpAndCloseAndRepliesInAThread() {
        Users.User asker = loggedIn("13800000001");
        Data.Seek seek = Seeks.seek(server, asker, "半挂车ABS灯常亮", "1", System.currentTimeMillis(), IMG1, IMG2);
        Data.SeekReply answer = Seeks.reply(server, seek, Seeks.user(server, "13700000002", "李师傅"), "查轮速传感器");

        ActivityController<HelpDetailActivity> controller = open(opened(18, seek.id), "半挂车ABS灯常亮");
        HelpDetailActivity activity = controller.get();
        assertEquals(View.VISIBLE, shown(activity, activity_help_detail_bottom_layout_problem_btn_group));
        assertEquals(View.GONE, shown(activity, activity_help_detail_bottom_reply_layout));

        // Pictures open full screen at the tapped one.
        assertTrue(((LinearLayout) activity.findViewById(activity_help_detail_problem_img_container)).getChildAt(1).performClick());
        Intent photos = opens(activity, PhotoViewActivity.class);
        assertEquals(Arrays.asList(IMG1, IMG2), photos.getSerializableExtra("image list url"));
        assertEquals(1, photos.getIntExtra("image click position", -1));

        click(activity, activity_help_detail_problem_append_btn);
        // The follow-up and close buttons each start their own screen with the request id.
        assertEquals(seek.id, opens(activity, SeekProblemAppendActivity.class).getStringExtra("seek_detail_seek_id"));
        click(activity, activity_help_detail_problem_over_btn);
        assertEquals(seek.id, opens(activity, SeekOverActivity.class).getStringExtra("seek_detail_seek_id"));

        // 回复 on a reply opens the editor for that reply; what is sent there shows under it on return.
        assertTrue(row(activity, 0, item_seek_reply_one_level_reply_num_txt).performClick());
        Intent edit = opens(activity, ForumFloatEditorActivity.class);
        // The reply row opens the editor with from = 1 and the reply's id, the same extras the
        // forum editor test builds by hand.
        assertEquals(1, edit.getIntExtra("from", 0));
        assertEquals(answer.id, edit.getStringExtra("seek_detail_reply_id"));
        // The detail is paused while the editor is in front and resumed after, so the resume
        // reload must pick up the new reply.
        controller.pause();
        ForumFloatEditorActivity editor = start(ForumFloatEditorActivity.class, edit);
        type(editor, dialog_forum_float_editor_edit_box, "传感器刚换过");
        click(editor, dialog_forum_float_editor_send);
        waitFor(editor::isFinishing);
        // Index 1 because the answer holds index 0.
        assertEquals(answer.id, server.data.seekReplies.get(1).parentid);

        // After a follow-up (made on its own screen) the asker may not add another.
        seek.append = "车速过60才亮";
        controller.resume();
        // Both the follow-up text and the answer's reply count of 1 come from the reload after
        // resume.
        waitFor(() -> "车速过60才亮".equals(text(activity, activity_help_detail_problem_ask_closely_content_txt))
                && "回复 1".equals(rowText(activity, 0, item_seek_reply_one_level_reply_num_txt)));
        click(activity, activity_help_detail_problem_append_btn);
        assertEquals("只能追问一次哦", toast());
        // A null next intent shows the refused follow-up started no screen.
        assertNull(nextStarted(activity));
    }

    @Test
    public void loadMoreWorksAgainAfterAResume() {
        Data.Seek seek = Seeks.seek(server, Seeks.user(server, "13700000001", "老王"), "二手轮胎哪里收？");
        Users.User helper = Seeks.user(server, "13700000002", "李师傅");
        for (int i = 1; i <= 12; i++) {
            // Twelve replies spaced one minute apart; the first page holds 10 and loading more
            // fetches the remaining 2.
            Seeks.reply(server, seek, helper, "回答" + i, "0", System.currentTimeMillis() - i * 60000L);
        }
        loggedIn("13800000003");
        ActivityController<HelpDetailActivity> controller = open(opened(17, seek.id), "二手轮胎哪里收？");
        HelpDetailActivity activity = controller.get();
        SmartRefreshLayout refresh = activity.findViewById(activity_help_detail_reply_refresh_layout);
        waitFor(() -> replies(activity) == 10);
        // autoLoadMore returns true when it starts loading.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> replies(activity) == 12);
        refresh.autoLoadMore();
        // With all 12 loaded, another load brings nothing and shows the end-of-list toast.
        assertEquals("我是有底线的...", toast());

        // Back on the screen the list restarts at page one and can load the rest again.
        controller.pause().resume();
        waitFor(() -> replies(activity) == 10);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> replies(activity) == 12);
    }

    @Test
    public void sharesTheRequestLinkWhenWeChatIsInstalled() {
        Data.Seek seek = Seeks.seek(server, Seeks.user(server, "13700000001", "老王"), "新乡段堵车吗？");
        loggedIn("13800000003");
        HelpDetailActivity activity = open(opened(20, seek.id), "新乡段堵车吗？").get();
        click(activity, activity_help_detail_title_share_btn);
        // Without the share target's package installed the share is refused with a toast.
        assertEquals("您还未安装微信", toast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package with that name on the shadow package manager makes the share
        // button open its dialog.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        click(activity, activity_help_detail_title_share_btn);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        idle();
        Intent send = nextStarted(activity);
        assertEquals("com.tencent.mm", send.getPackage());
        // The started intent targets that package, and its text ends with the share path carrying
        // the request id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/fenxiang/sleepindex?seekid=" + seek.id));
    }
}
