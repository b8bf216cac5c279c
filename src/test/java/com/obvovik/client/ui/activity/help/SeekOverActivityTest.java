/*
 * Robolectric tests for the screen that closes a help request, opened with the request id that the
 * detail screen's close button passes. When the request was solved by others, the screen lists the
 * users who replied (excluding the asker) as selectable helpers, and the commit stores the
 * selected ones and the thanks text. Choosing "solved by myself" hides that list. Both "solved by
 * myself" and "unsolved" close the request without thanks, and each outcome sets its own state
 * value. A request that is already closed cannot be closed again.
 */
package com.obvovik.client.ui.activity.help;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.network.NetworkManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SeekOverActivityTest extends AppTest {

    /** As HelpDetailActivity's 结束 opens it. */
    private SeekOverActivity open(Data.Seek seek) {
        return start(SeekOverActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeekOverActivity.class)
                .putExtra("seek_detail_seek_id", seek.id));
    }

    private static GridView helpers(SeekOverActivity activity) {
        return activity.findViewById(activity_seek_over_thanked_person_list_layout);
    }

    private static void tapHelper(SeekOverActivity activity, int position) {
        GridView grid = helpers(activity);
        // performItemClick returns true only when an item click listener handled the tap. The idle
        // that follows lets the selection change be applied before the test reads it.
        assertTrue(grid.performItemClick(grid.getChildAt(position), position, position));
        idle();
    }

    /** Taps a radio button of the solution group. */
    private static void choose(SeekOverActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void solvedByOthersThanksTheChosenHelpers() {
        Users.User me = loggedIn("13800000001");
        Users.User li = Seeks.user(server, "13700000002", "修车李师傅");
        Users.User zhang = Seeks.user(server, "13700000003", "老张");
        Data.Seek seek = Seeks.seek(server, me, "半挂车ABS灯常亮");
        Seeks.reply(server, seek, li, "查一下轮速传感器");
        Seeks.reply(server, seek, me, "传感器刚换过");
        Seeks.reply(server, seek, li, "那再看看齿圈");
        Seeks.reply(server, seek, zhang, "ABS泵也可能坏了");

        SeekOverActivity activity = open(seek);
        // Four replies come from three users, one of them the asker. Removing the asker and
        // merging the two replies from the same helper leaves 2 entries.
        waitFor(() -> helpers(activity).getChildCount() == 2);
        // The first entry shows that helper's earliest reply as the suggestion, not the later one.
        assertEquals("查一下轮速传感器", ((TextView) helpers(activity).getChildAt(0).findViewById(item_seek_thanked_person_suggest)).getText().toString());

        // Without anyone chosen the screen asks for one.
        click(activity, activity_seek_over_title_commit_btn);
        assertEquals("请选择要感谢的人！", toast());

        // Tapping a helper toggles it: entry 0 is tapped once and ends selected, entry 1 is tapped
        // twice and ends unselected.
        tapHelper(activity, 0);
        tapHelper(activity, 1);
        tapHelper(activity, 1);
        assertTrue(helpers(activity).getChildAt(0).findViewById(item_seek_over_thanked_root).isSelected());
        assertFalse(helpers(activity).getChildAt(1).findViewById(item_seek_over_thanked_root).isSelected());
        type(activity, activity_seek_over_thanks_world_edit, "多谢李师傅，齿圈裂了，换了就好");
        // The thanks text has 15 characters (two 5- and 4-character phrases plus two commas), and
        // the limit is 200.
        assertEquals("15/200", text(activity, activity_seek_over_thanks_world_count));
        click(activity, activity_seek_over_title_commit_btn);
        waitForToast("提交成功");
        assertTrue(activity.isFinishing());
        // Solved-by-others is stored as state 1, and only the still-selected helper is recorded.
        assertEquals(1, seek.state);
        assertEquals(Arrays.asList(li.userid), seek.thankuserids);
        assertEquals("多谢李师傅，齿圈裂了，换了就好", seek.thanktitle);
        assertTrue(seek.endtime > 0);
    }

    @Test
    public void solvedByMyselfOrUnsolvedClosesWithoutThanks() {
        Users.User me = loggedIn("13800000001");
        Data.Seek mine = Seeks.seek(server, me, "国五柴油车能进市区吗？");
        Data.Seek open = Seeks.seek(server, me, "京港澳高速新乡段堵车吗？");

        SeekOverActivity bySelf = open(mine);
        choose(bySelf, activity_seek_over_solution_self_btn);
        // Choosing "solved by myself" hides the helper section, so no one can be thanked.
        assertEquals(View.GONE, bySelf.findViewById(activity_seek_over_linear).getVisibility());
        click(bySelf, activity_seek_over_title_commit_btn);
        waitForToast("提交成功");
        // "Solved by myself" is stored as state 2, with an empty thanks list.
        assertEquals(2, mine.state);
        assertTrue(mine.thankuserids.isEmpty());

        SeekOverActivity unsolved = open(open);
        choose(unsolved, activity_seek_over_unsolved_btn);
        click(unsolved, activity_seek_over_title_commit_btn);
        waitFor(unsolved::isFinishing);
        // "Unsolved" keeps state 0 but still sets an end time, so the request counts as closed.
        assertEquals(0, open.state);
        assertTrue(open.endtime > 0);

        // A closed request is not closed again.
        SeekOverActivity again = open(mine);
        choose(again, activity_seek_over_unsolved_btn);
        click(again, activity_seek_over_title_commit_btn);
        // The close call the app makes is repeated directly to read the server's answer code,
        // because the screen shows no result of its own.
        Answer answer = call(done -> NetworkManager.overSeek(Collections.<String>emptyList(), "", mine.id, 0, done));
        assertEquals("y402", answer.code);
        // After the refusal the screen stays open, and the earlier state 2 is unchanged.
        assertFalse(again.isFinishing());
        assertEquals(2, mine.state);
    }
}
