/*
 * Drives the discovery screen against the stub server. It seeds users, one closed request whose
 * helper was thanked, and an open request answered by another helper, then waits for the three
 * lists (notices, thank-you wall, ranking boards) to fill. It checks their rows, that tapping a
 * notice starts the forum detail on a post of the official account, and that tapping a board
 * starts the ranking page with that board's type. A pause and resume then reloads the screen; the
 * stub must still hold three posts afterwards, so the reload adds none.
 */
package com.obvovik.client.ui.activity.help;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.ui.activity.forum.ForumDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DiscoveryActivityTest extends AppTest {

    /**
     * Reads the text of one TextView inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesTheThankYouWallAndTheRankingSummary() {
        Users.User me = loggedIn("13800000001");
        Users.User wang = Seeks.user(server, "13700000002", "老王");
        Users.User li = Seeks.user(server, "13700000003", "修车李师傅");
        Users.User zhang = Seeks.user(server, "13700000004", "老张");
        Data.Seek brakes = Seeks.seek(server, wang, "货车刹车发软怎么办？");
        Seeks.reply(server, brakes, li, "先检查刹车油是否缺少");
        Seeks.reply(server, brakes, zhang, "总泵也要看看");
        // State 1 with a thanked user, a thank-you text and an end time of now is what puts this
        // request on the wall and counts the thanked helper on today's board.
        brakes.state = 1;
        brakes.thankuserids = Collections.singletonList(li.userid);
        brakes.thanktitle = "多谢李师傅，刹车油漏光了，补上就好了";
        brakes.endtime = System.currentTimeMillis();
        // A request of the logged-in user answered by the third helper, so that helper also has
        // one help today and ranks second.
        Seeks.reply(server, Seeks.seek(server, me, "挂车轮胎偏磨"), zhang, "做个四轮定位");

        // As the help tab's 发现 opens it.
        ActivityController<DiscoveryActivity> controller = Robolectric.buildActivity(DiscoveryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscoveryActivity.class)).setup();
        DiscoveryActivity activity = controller.get();
        RecyclerView notices = activity.findViewById(activity_discovery_notice_container);
        RecyclerView thanks = activity.findViewById(activity_discovery_thank_layout);
        ListView rankings = activity.findViewById(activity_discovery_ranking_layout);
        // The test itself seeds no posts, so the three notices come from the stub's own data; the
        // wall holds the single thanked request, and there are three boards.
        waitFor(() -> notices.getChildCount() == 3 && thanks.getChildCount() == 1 && rankings.getChildCount() == 3);

        assertTrue(text(notices.getChildAt(0), item_notice_content).startsWith("【公告】求助“结束”功能上线"));
        assertEquals("修车李师傅", text(thanks.getChildAt(0), item_thank_name_of_thanked_txt));
        assertEquals("多谢李师傅，刹车油漏光了，补上就好了", text(thanks.getChildAt(0), item_thank_content_txt));
        assertEquals("--老王", text(thanks.getChildAt(0), item_thank_name_of_publish));
        // Today's board: thanked first, then the most helps.
        assertEquals("日榜", text(rankings.getChildAt(0), item_discovery_rank_name));
        assertEquals("修车李师傅", text(rankings.getChildAt(0), item_discovery_rank_one_name));
        assertEquals("老张", text(rankings.getChildAt(0), item_discovery_rank_two_name));
        // Only two users helped today, so the third place on the day board is hidden.
        assertEquals(View.GONE, rankings.getChildAt(0).findViewById(item_discovery_rank_three_layout).getVisibility());
        assertEquals("月榜", text(rankings.getChildAt(2), item_discovery_rank_name));

        // A notice is a forum post of the official account: it opens in the forum's detail.
        assertTrue(notices.getChildAt(0).performClick());
        Intent post = nextStarted(activity);
        assertEquals(ForumDetailActivity.class.getName(), post.getComponent().getClassName());
        // Looks up the stub post whose id the detail intent carries as forum_id.
        Data.Post notice = server.data.posts.stream().filter(p -> p.id.equals(post.getStringExtra("forum_id"))).findFirst().get();
        assertEquals(text(notices.getChildAt(0), item_notice_content), notice.title);
        // The notice's author is the stub's official account.
        assertEquals("亿卡官方", server.users.byId(notice.userid).nickname);

        // A board opens the ranking page on that board.
        assertTrue(rankings.getChildAt(1).performClick());
        Intent board = nextStarted(activity);
        assertEquals(RankingActivity.class.getName(), board.getComponent().getClassName());
        // The second board row opens the ranking page with type 1.
        assertEquals(1, board.getIntExtra(RankingActivity.RANKING_TYPE, -1));

        // Coming back reloads the page; the notices stay the same three posts.
        controller.pause().resume();
        idle();
        waitFor(() -> notices.getChildCount() == 3);
        assertEquals(3, server.data.posts.size());
    }
}
