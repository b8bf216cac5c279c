/*
 * Opens the my-help screen with three pages, each found by its fragment's "param" argument, and
 * checks them against stub data. It seeds twelve of the user's own requests with mixed states, the
 * user's replies to other people's requests and to one own request, and two collections. It then
 * checks the first page and load more, the unsolved filter, the order of answered and collected
 * requests, and that a collected row opens the detail with from 18.
 */
package com.obvovik.client.ui.activity.help;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyHelpActivityTest extends AppTest {

    /** The page ("help0" initiated, "help1" participated, "help2" collected) of the activity. */
    private static View page(MyHelpActivity activity, String param) {
        // Matches on the "param" argument; when no fragment matches, an AssertionError names the
        // missing page rather than failing later on a null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && param.equals(fragment.getArguments().getString("param"))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + param);
    }

    private static RecyclerView list(MyHelpActivity activity, String param) {
        return page(activity, param).findViewById(common_recycler_view);
    }

    /** The texts of the rows on screen, top down. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The list holds rows rows, laid out. */
    private static boolean shows(RecyclerView list, int rows) {
        // True only when the adapter holds exactly rows items, no update or layout is pending, and
        // children exist exactly when rows > 0 (0 rows means no children), so columns are read
        // from a settled list.
        return list.getAdapter() != null && list.getAdapter().getItemCount() == rows && !list.hasPendingAdapterUpdates()
                && !list.isLayoutRequested() && (list.getChildCount() > 0) == (rows > 0);
    }

    @Test
    public void myRequestsByStateTheOnesIAnsweredAndTheOnesICollected() {
        Users.User me = loggedIn("13800000001");
        Users.User wang = Seeks.user(server, "13700000002", "老王");
        long now = System.currentTimeMillis();
        List<Data.Seek> mine = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // i = 0 gives "我的第12个求助" at now and i = 11 gives "我的第1个求助" a minute earlier per step,
            // so the newest, number 12, is first.
            mine.add(Seeks.seek(server, me, "我的第" + (12 - i) + "个求助", "1", now - i * 60_000L));
        }
        // States 1, 2 and 1 on the three newest; row 1 (state 2) is asserted as solved and row 3
        // (no state set) as unsolved.
        mine.get(0).state = 1;
        mine.get(1).state = 2;
        mine.get(2).state = 1;
        Data.Seek brakes = Seeks.seek(server, wang, "刹车发软");
        Data.Seek tyres = Seeks.seek(server, wang, "轮胎偏磨");
        Data.Seek jam = Seeks.seek(server, wang, "新乡段堵车吗？");
        // Reply times: tyres 10 minutes ago, brakes 5 minutes ago, and the user's own request 12
        // minus 3, that is number 9, 200 seconds ago.
        Seeks.reply(server, tyres, me, "做个四轮定位", "0", now - 600_000L);
        Seeks.reply(server, brakes, me, "检查刹车油", "0", now - 300_000L);
        Seeks.reply(server, mine.get(3), me, "顶一下", "0", now - 200_000L);
        // Collected in this order: the jam request first, then own request 12 minus 5, that is
        // number 7.
        me.collectedSeeks.add(jam.id);
        me.collectedSeeks.add(mine.get(5).id);

        // As the help tab's 我的 opens it.
        MyHelpActivity activity = start(MyHelpActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyHelpActivity.class));
        RecyclerView initiated = list(activity, "help0");
        waitFor(() -> shows(initiated, 10));
        assertEquals("我的第12个求助", column(initiated, my_seek_item_title).get(0));
        assertEquals("已解决", column(initiated, my_seek_item_state).get(1));
        assertEquals("未解决", column(initiated, my_seek_item_state).get(3));
        assertTrue(column(initiated, my_seek_item_time).get(3).endsWith(" 发布      回答 0"));

        // Loading more adds the next page below the first.
        ((SmartRefreshLayout) page(activity, "help0").findViewById(smart_refresh_layout)).autoLoadMore();
        // The second page adds the last two requests below the first ten, so the top row is
        // unchanged.
        waitFor(() -> shows(initiated, 12));
        assertEquals("我的第12个求助", column(initiated, my_seek_item_title).get(0));

        page(activity, "help0").findViewById(unsolved_radiobutton).performClick();
        // 9 = 12 minus the three requests with state 1 or 2; the list is looked up again on every
        // poll.
        waitFor(() -> shows(list(activity, "help0"), 9));
        assertTrue(column(list(activity, "help0"), my_seek_item_state).stream().allMatch("未解决"::equals));

        // 我参与的: other people's requests I answered, the latest answered first.
        LinearLayout tabs = activity.findViewById(activity_help_linear);
        // Tab child 1 is the answered page and child 2 the collected page; idle lets the chosen
        // page fragment attach before its list is looked up.
        assertTrue(tabs.getChildAt(1).performClick());
        idle();
        RecyclerView answered = list(activity, "help1");
        waitFor(() -> shows(answered, 2));
        // Brakes, answered 5 minutes ago, comes before tyres, answered 10 minutes ago; the user's
        // own request is not listed although its reply is the most recent.
        assertEquals(Arrays.asList("刹车发软", "轮胎偏磨"), column(answered, my_seek_item_title));

        // 我的收藏: the latest collected first. (The app's URL carries a fixed test token; the form's token is mine.)
        assertTrue(tabs.getChildAt(2).performClick());
        idle();
        RecyclerView collected = list(activity, "help2");
        waitFor(() -> shows(collected, 2));
        // The request collected last, number 7, comes first.
        assertEquals(Arrays.asList("我的第7个求助", "新乡段堵车吗？"), column(collected, my_seek_item_title));

        // A row opens the request.
        assertTrue(collected.findViewHolderForAdapterPosition(1).itemView.performClick());
        Intent detail = nextStarted(activity);
        assertEquals(18, detail.getIntExtra("from", 0));
        assertEquals(jam.id, detail.getStringExtra("my_seek_seek_id"));
    }
}
