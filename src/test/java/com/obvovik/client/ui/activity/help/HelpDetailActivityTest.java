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
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.PhotoViewActivity;
import com.obvovik.client.ui.activity.forum.ForumFloatEditorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpDetailActivityTest extends AppTest {
    private static final String IMG1 = "http://img.server.example/seek/brake1.jpg";
    private static final String IMG2 = "http://img.server.example/seek/brake2.jpg";

    /** As the openers build it: from 17 (help tab) and 20 (search) under fragment_help_seek_id, 18 (my help) my_seek_seek_id, 19 (home) home_seek_id. */
    static Intent opened(int from, String seekId) {
        String key = from == 18 ? "my_seek_seek_id" : from == 19 ? "home_seek_id" : "fragment_help_seek_id";
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString(key, seekId);
        return new Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity.class).putExtras(bundle);
    }

    private static ActivityController<HelpDetailActivity> open(Intent intent, String title) {
        ActivityController<HelpDetailActivity> controller = Robolectric.buildActivity(HelpDetailActivity.class, intent).setup();
        waitFor(() -> title.equals(text(controller.get(), R.id.activity_help_detail_problem_content_txt)));
        return controller;
    }

    private static View row(HelpDetailActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.activity_help_detail_reply_list_container);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(HelpDetailActivity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    private static int replies(HelpDetailActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.activity_help_detail_reply_list_container)).getAdapter().getItemCount();
    }

    @Test
    public void othersReadTheRequestCollectItReplyAndLikeAReply() {
        Users.User asker = Seeks.user(server, "13700000001", "老王");
        Users.User helper = Seeks.user(server, "13700000002", "修车李师傅");
        Data.Seek seek = Seeks.seek(server, asker, "货车刹车发软怎么办？", "1", System.currentTimeMillis() - 3600_000, IMG1, IMG2);
        seek.content = "刹车踩下去很软，行驶中没有异响";
        Data.SeekReply answer = Seeks.reply(server, seek, helper, "先检查刹车油是否缺少", "0", System.currentTimeMillis() - 1800_000);
        Seeks.reply(server, seek, asker, "刹车油是满的", answer.id, System.currentTimeMillis() - 900_000);
        Users.User me = loggedIn("13800000003");

        HelpDetailActivity activity = open(opened(17, seek.id), "货车刹车发软怎么办？").get();
        screenshot(activity, "HelpDetailActivity_others");
        assertEquals("老王", text(activity, R.id.activity_help_detail_problem_name_txt));
        assertEquals("车辆故障", text(activity, R.id.activity_help_detail_problem_type_label_txt));
        assertEquals("郑州市管城回族区航海东路", text(activity, R.id.activity_help_detail_problem_locate_txt));
        assertEquals("刹车踩下去很软，行驶中没有异响", text(activity, R.id.activity_help_detail_problem_ask_closely_content_txt));
        assertEquals("以帮助 1", text(activity, R.id.activity_help_detail_problem_solved_num_txt));
        assertEquals("收藏问题", text(activity, R.id.activity_help_detail_problem_collect_btn));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_help_detail_bottom_reply_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_help_detail_bottom_layout_problem_btn_group).getVisibility());
        assertEquals(1, replies(activity));
        assertEquals("修车李师傅", rowText(activity, 0, R.id.item_seek_reply_one_level_name_txt));
        assertEquals("回复 1", rowText(activity, 0, R.id.item_seek_reply_one_level_reply_num_txt));
        ListView children = row(activity, 0).findViewById(R.id.item_seek_reply_one_level_2_two_level_reply_layout);
        assertEquals(1, children.getAdapter().getCount());

        // The collect toggle follows the server.
        click(activity, R.id.activity_help_detail_problem_collect_btn);
        waitFor(() -> "已收藏".equals(text(activity, R.id.activity_help_detail_problem_collect_btn)));
        assertTrue(me.collectedSeeks.contains(seek.id));
        click(activity, R.id.activity_help_detail_problem_collect_btn);
        waitFor(() -> "收藏问题".equals(text(activity, R.id.activity_help_detail_problem_collect_btn)));
        assertFalse(me.collectedSeeks.contains(seek.id));

        // An empty reply is refused on the device; a reply is sent and shows first.
        // The user is typing in the reply box (Robolectric keeps the focused view for getCurrentFocus itself).
        View box = activity.findViewById(R.id.activity_help_detail_bottom_reply_edit);
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box);
        click(activity, R.id.activity_help_details_issue);
        assertEquals("请输入评论内容！", toast());
        type(activity, R.id.activity_help_detail_bottom_reply_edit, "可能是刹车总泵漏油，去修理厂看看");
        click(activity, R.id.activity_help_details_issue);
        waitFor(() -> replies(activity) == 2);
        assertEquals("", text(activity, R.id.activity_help_detail_bottom_reply_edit));
        assertEquals("用户0003", rowText(activity, 0, R.id.item_seek_reply_one_level_name_txt));
        Data.SeekReply mine = server.data.seekReplies.get(server.data.seekReplies.size() - 1);
        assertEquals(me.userid, mine.userid);
        assertEquals("0", mine.parentid);

        // The same request open a second time (from the home page): a like there...
        HelpDetailActivity second = open(opened(19, seek.id), "货车刹车发软怎么办？").get();
        assertEquals("点赞 0", rowText(second, 1, R.id.item_seek_reply_one_level_agree_num_txt));
        assertTrue(row(second, 1).findViewById(R.id.item_seek_reply_one_level_agree_num_txt).performClick());
        waitFor(() -> "已赞 1".equals(rowText(second, 1, R.id.item_seek_reply_one_level_agree_num_txt)));
        assertFalse(row(second, 1).findViewById(R.id.item_seek_reply_one_level_agree_num_txt).isEnabled());
        assertEquals(Arrays.asList(me.userid), Arrays.asList(answer.likers.toArray()));
        // ...and the first screen, not yet reloaded, is refused a second like.
        assertTrue(row(activity, 1).findViewById(R.id.item_seek_reply_one_level_agree_num_txt).performClick());
        waitForToast("已点赞");
        assertEquals("点赞 0", rowText(activity, 1, R.id.item_seek_reply_one_level_agree_num_txt));
        assertEquals(1, answer.likers.size());
    }

    @Test
    public void theAskerSeesFollowUpAndCloseAndRepliesInAThread() {
        Users.User asker = loggedIn("13800000001");
        Users.User helper = Seeks.user(server, "13700000002", "修车李师傅");
        Data.Seek seek = Seeks.seek(server, asker, "半挂车ABS灯常亮", "1", System.currentTimeMillis(), IMG1, IMG2);
        Data.SeekReply answer = Seeks.reply(server, seek, helper, "查一下轮速传感器");

        ActivityController<HelpDetailActivity> controller = open(opened(18, seek.id), "半挂车ABS灯常亮");
        HelpDetailActivity activity = controller.get();
        screenshot(activity, "HelpDetailActivity_asker");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_help_detail_bottom_layout_problem_btn_group).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_help_detail_bottom_reply_layout).getVisibility());

        // Pictures open full screen at the tapped one.
        LinearLayout pictures = activity.findViewById(R.id.activity_help_detail_problem_img_container);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertTrue(pictures.getChildAt(1).performClick());
        Intent photos = nextStarted(activity);
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(Arrays.asList(IMG1, IMG2), photos.getSerializableExtra("image list url"));
        assertEquals(1, photos.getIntExtra("image click position", -1));

        click(activity, R.id.activity_help_detail_problem_append_btn);
        Intent append = nextStarted(activity);
        assertEquals(SeekProblemAppendActivity.class.getName(), append.getComponent().getClassName());
        assertEquals(seek.id, append.getStringExtra("seek_detail_seek_id"));
        click(activity, R.id.activity_help_detail_problem_over_btn);
        Intent over = nextStarted(activity);
        assertEquals(SeekOverActivity.class.getName(), over.getComponent().getClassName());
        assertEquals(seek.id, over.getStringExtra("seek_detail_seek_id"));
        click(activity, R.id.activity_help_detail_problem_name_txt);
        Intent author = nextStarted(activity);
        assertEquals(UserSeekInfoActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(1, author.getIntExtra("from", 0));
        assertEquals(asker.userid, author.getStringExtra("seek_detail_user_id"));

        // 回复 on a reply opens the editor for that reply; what is sent there shows under it on return.
        assertTrue(row(activity, 0).findViewById(R.id.item_seek_reply_one_level_reply_num_txt).performClick());
        Intent edit = nextStarted(activity);
        assertEquals(ForumFloatEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("from", 0));
        assertEquals(seek.id, edit.getStringExtra("seek_detail_seek_id"));
        assertEquals(answer.id, edit.getStringExtra("seek_detail_reply_id"));
        controller.pause();
        ForumFloatEditorActivity editor = start(ForumFloatEditorActivity.class, edit);
        type(editor, R.id.dialog_forum_float_editor_edit_box, "传感器刚换过");
        click(editor, R.id.dialog_forum_float_editor_send);
        waitFor(editor::isFinishing);
        Data.SeekReply inThread = server.data.seekReplies.get(server.data.seekReplies.size() - 1);
        assertEquals(answer.id, inThread.parentid);
        assertEquals(asker.userid, inThread.userid);

        // After a follow-up (made on the follow-up screen) the asker may not add another.
        seek.append = "车速超过60公里时灯才亮";
        controller.resume();
        waitFor(() -> "车速超过60公里时灯才亮".equals(text(activity, R.id.activity_help_detail_problem_ask_closely_content_txt)));
        waitFor(() -> "回复 1".equals(rowText(activity, 0, R.id.item_seek_reply_one_level_reply_num_txt)));
        click(activity, R.id.activity_help_detail_problem_append_btn);
        assertEquals("只能追问一次哦", toast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void sharesTheRequestLinkWhenWeChatIsInstalled() {
        Users.User asker = Seeks.user(server, "13700000001", "老王");
        Data.Seek seek = Seeks.seek(server, asker, "京港澳高速新乡段堵车吗？");
        loggedIn("13800000003");
        HelpDetailActivity activity = open(opened(20, seek.id), "京港澳高速新乡段堵车吗？").get();

        click(activity, R.id.activity_help_detail_title_share_btn);
        assertEquals("您还未安装微信", toast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        click(activity, R.id.activity_help_detail_title_share_btn);
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        shadowOf(chooser).clickOnItem(0);
        idle();
        Intent send = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/index/fenxiang/sleepindex?seekid=" + seek.id));
    }
}
