/*
 * Checks the ranking page's day, week and month boards against requests closed with thanks at
 * chosen times. Helper timestamps are built from local midnights, so each seeded help falls in
 * today, yesterday, last week or last month. Each board must rank the current period's helpers at
 * the top and list the previous period's helpers in the top-ten list, and switching tabs replaces
 * the board fragment's content.
 */
package com.obvovik.client.ui.activity.help;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvovik.client.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RankingActivityTest extends AppTest {
    /**
     * One hour in milliseconds, used to place each help an hour after the start of its day.
     */
    private static final long HOUR = 3600_000L;

    /** As a board of the discovery page opens it. */
    private RankingActivity open(int type) {
        // Type 0 is the day board, as the "今日榜单" title asserted below shows.
        return start(RankingActivity.class, new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class)
                .putExtra(RankingActivity.RANKING_TYPE, type));
    }

    private static View board(RankingActivity activity) {
        // The board is the fragment currently in the content container, so after a tab switch this
        // returns the new board's view.
        return activity.getSupportFragmentManager().findFragmentById(activity_ranking_content_layout).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The names of the previous period's top ten. */
    private static List<String> topTen(RankingActivity activity) {
        // Only the list's attached children are read.
        ListView list = board(activity).findViewById(fragment_rank_yesterday_top_ten_list_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), item_ranking_name));
        }
        return names;
    }

    private static long start(LocalDate day) {
        // Epoch milliseconds of local midnight on that day, in the same zone LocalDate.now uses.
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** helper answered a request of asker at time and was thanked for it when it was closed then. */
    private void thanked(Users.User asker, Users.User helper, long time) {
        // The request is posted an hour before time and answered at time; state 1 with the helper
        // as the single thanked user closes it at time.
        Data.Seek seek = Seeks.seek(server, asker, "求助" + time, "1", time - HOUR);
        Seeks.reply(server, seek, helper, "这样试试", "0", time);
        seek.state = 1;
        seek.thankuserids = Collections.singletonList(helper.userid);
        seek.endtime = time;
    }

    @Test
    public void dayWeekAndMonthBoardsCountTheHelpOfTheirPeriod() {
        loggedIn("13800000001");
        Users.User wang = Seeks.user(server, "13700000002", "老王");
        Users.User li = Seeks.user(server, "13700000003", "修车李师傅");
        Users.User zhang = Seeks.user(server, "13700000004", "老张");
        Users.User liu = Seeks.user(server, "13700000005", "小刘");
        Users.User zhao = Seeks.user(server, "13700000006", "老赵");
        Users.User sun = Seeks.user(server, "13700000007", "老孙");
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now();
        // Today: one helper thanked, and one helper answers without thanks, so these two take
        // first and second on the day board.
        thanked(wang, li, now);
        Seeks.reply(server, Seeks.seek(server, wang, "挂车轮胎偏磨"), zhang, "做个四轮定位", "0", now);
        // Yesterday 01:00, the start of last week's Monday plus an hour, and the first of last
        // month plus an hour, so each previous period has one thanked helper.
        thanked(wang, liu, start(today.minusDays(1)) + HOUR);
        thanked(wang, zhao, start(today.with(DayOfWeek.MONDAY).minusWeeks(1)) + HOUR);
        thanked(wang, sun, start(today.withDayOfMonth(1).minusMonths(1)) + HOUR);

        RankingActivity activity = open(0);
        waitFor(() -> board(activity).findViewById(fragment_rank_scroll_view).getVisibility() == View.VISIBLE
                && !topTen(activity).isEmpty());
        assertEquals("今日榜单", text(board(activity), fragment_rank_name_txt));
        assertEquals("修车李师傅", text(board(activity), fragment_rank_top_one_name));
        assertEquals("老张", text(board(activity), fragment_rank_top_two_name));
        assertEquals("昨日前十", text(board(activity), fragment_rank_yesterday_top_ten_title));
        // Only the helper from yesterday is in yesterday's top ten, with one help and one thanks.
        assertEquals(Collections.singletonList("小刘"), topTen(activity));
        ListView yesterday = board(activity).findViewById(fragment_rank_yesterday_top_ten_list_layout);
        assertEquals("帮助 1 次    获得感谢 1 次", text(yesterday.getChildAt(0), item_ranking_count));

        activity.findViewById(activity_ranking_week_name).performClick();
        // contains rather than equality keeps these checks true when yesterday also falls in last
        // week or last month, for example on a Monday or on the first of the month.
        waitFor(() -> "本周榜单".equals(text(board(activity), fragment_rank_name_txt)) && topTen(activity).contains("老赵"));
        assertEquals("修车李师傅", text(board(activity), fragment_rank_top_one_name));

        activity.findViewById(activity_ranking_month_name).performClick();
        waitFor(() -> "本月榜单".equals(text(board(activity), fragment_rank_name_txt)) && topTen(activity).contains("老孙"));
        assertEquals("修车李师傅", text(board(activity), fragment_rank_top_one_name));
        // Helping today puts this helper first on the month board but not in last month's top ten.
        assertFalse(topTen(activity).contains("修车李师傅"));
    }
}
