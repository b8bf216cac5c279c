/*
 * Runs the floating reply editor under Robolectric against the in-process stub server and checks
 * the reply it stores. The forum case seeds a post with one reply, opens the editor from that
 * reply's row on the forum detail, sends text, and reads the new child reply from the stub's list.
 * It pauses the detail while the editor runs and resumes it afterwards, so the detail's reload
 * must show the new count. The help case builds the editor's bundle by hand. The last case checks
 * that an empty send is refused on the device and that cancel finishes the editor.
 */
package com.obvovik.client.ui.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForumFloatEditorActivityTest extends AppTest {
    /**
     * Set by seedPostWithAReply; each test that reads post or answer calls it first.
     */
    private Data.Post post;
    private Data.PostReply answer;

    /**
     * The seeded reply is the only entry in postReplies, so it sits at index 0 and a reply sent
     * later lands at index 1, which the tests read back.
     */
    private void seedPostWithAReply() {
        Users.User author = server.users.create("13900000001", "pw", "老王");
        post = new Data.Post();
        post.id = server.data.id();
        post.userid = author.userid;
        post.title = "哪里修空调便宜";
        server.data.posts.add(post);
        answer = new Data.PostReply();
        answer.id = server.data.id();
        answer.postid = post.id;
        answer.userid = author.userid;
        answer.text = "城北汽配城";
        server.data.postReplies.add(answer);
    }

    /** The editor as a reply row's 回复 opens it on the post's detail. */
    private Intent fromTheReplyRow(ForumDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.activity_forum_detail_reply_list_container);
        // The adapter count reaching 1 only means data arrived; idle then lets layout run, since
        // findViewByPosition returns null for a row not yet laid out.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        idle();
        View row = list.getLayoutManager().findViewByPosition(0);
        // performClick returns true only when a click listener is attached, so this also proves
        // the reply-count label is wired.
        assertTrue(row.findViewById(R.id.item_seek_reply_one_level_reply_num_txt).performClick());
        // The editor is later started from this exact intent, so its extras are whatever the row
        // really sends.
        Intent intent = nextStarted(detail);
        assertEquals(ForumFloatEditorActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void repliesToAForumReplyAndTheDetailShowsIt() {
        seedPostWithAReply();
        Users.User me = loggedIn("13800000001");
        // A controller is kept, not just an activity, so the detail can be paused while the editor
        // is in front and resumed when it closes.
        ActivityController<ForumDetailActivity> controller = Robolectric.buildActivity(ForumDetailActivity.class,
                ForumDetailActivityTest.opening(post.id)).setup();
        ForumDetailActivity detail = controller.get();
        ForumFloatEditorActivity editor = start(ForumFloatEditorActivity.class, fromTheReplyRow(detail));
        // Pausing mirrors the editor covering the detail; the resume further down is the point at
        // which the detail is expected to show the new count.
        controller.pause();

        type(editor, R.id.dialog_forum_float_editor_edit_box, "那家师傅手艺好");
        click(editor, R.id.dialog_forum_float_editor_send);
        waitFor(editor::isFinishing);
        // Index 1 because the seeded reply holds index 0.
        Data.PostReply child = server.data.postReplies.get(1);
        // The parent is the seeded reply, not the post, which shows the editor answered the reply
        // it was opened for.
        assertEquals(answer.id, child.parentid);
        assertEquals(me.userid, child.userid);
        assertEquals("那家师傅手艺好", child.text);

        controller.resume();
        RecyclerView list = detail.findViewById(R.id.activity_forum_detail_reply_list_container);
        // The row can be null while the list rebinds after resume, hence the null check before
        // reading its label, which must become "回复 1".
        waitFor(() -> {
            View row = list.getLayoutManager().findViewByPosition(0);
            return row != null && ((TextView) row.findViewById(R.id.item_seek_reply_one_level_reply_num_txt)).getText().toString().equals("回复 1");
        });
    }

    @Test
    public void repliesToAHelpReply() {
        Users.User asker = server.users.create("13900000001", "pw", "老王");
        Data.Seek seek = new Data.Seek();
        seek.id = server.data.id();
        seek.userid = asker.userid;
        seek.title = "车灯不亮了";
        server.data.seeks.add(seek);
        Data.SeekReply first = new Data.SeekReply();
        first.id = server.data.id();
        first.seekid = seek.id;
        first.userid = asker.userid;
        first.content = "保险丝换过了";
        server.data.seekReplies.add(first);
        Users.User me = loggedIn("13800000001");
        // As the help detail's reply row opens it.
        Bundle bundle = new Bundle();
        // from = 1 selects the help path; these are the same keys HelpDetailActivityTest sees the
        // help detail's reply row send.
        bundle.putInt("from", 1);
        bundle.putString("seek_detail_seek_id", seek.id);
        bundle.putString("seek_detail_reply_id", first.id);
        ForumFloatEditorActivity editor = start(ForumFloatEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumFloatEditorActivity.class).putExtras(bundle));
        type(editor, R.id.dialog_forum_float_editor_edit_box, "查一下灯泡");
        click(editor, R.id.dialog_forum_float_editor_send);
        waitFor(editor::isFinishing);
        // Help replies keep their text in content, not text, and the new one follows the seeded
        // reply at index 1.
        Data.SeekReply child = server.data.seekReplies.get(1);
        assertEquals(first.id, child.parentid);
        assertEquals(me.userid, child.userid);
        assertEquals("查一下灯泡", child.content);
    }

    @Test
    public void refusesAnEmptyReplyAndCancelCloses() {
        seedPostWithAReply();
        loggedIn("13800000001");
        // Started directly, since this case needs no pause or resume of the detail.
        ForumDetailActivity detail = start(ForumDetailActivity.class, ForumDetailActivityTest.opening(post.id));
        ForumFloatEditorActivity editor = start(ForumFloatEditorActivity.class, fromTheReplyRow(detail));
        click(editor, R.id.dialog_forum_float_editor_send);
        // The prompt toast shows, the editor stays open, and the stub still holds only the seeded
        // reply, so nothing was sent.
        assertEquals("请输入评论", toast());
        assertFalse(editor.isFinishing());
        assertEquals(1, server.data.postReplies.size());
        click(editor, R.id.dialog_forum_float_editor_cancle);
        assertTrue(editor.isFinishing());
    }
}
