/*
 * These tests exercise the help tab of MainActivity: its request list, the status and type filter
 * dialog, paging, and the screens its buttons and rows open. helpTab calls MainSteps.atGuomao,
 * starts the main screen and taps the help tab. filter opens the filter dialog from the title,
 * picks a status, waits for the type labels to load, taps the first one and confirms. Requests are
 * seeded on the stub server through MainSteps.seek, and the list is read through MainSteps.texts.
 */
package com.obvovik.client.ui.fragment.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.help.DiscoveryActivity;
import com.obvovik.client.ui.activity.help.HelpDetailActivity;
import com.obvovik.client.ui.activity.help.MyHelpActivity;
import com.obvovik.client.ui.activity.help.SeekAddActivity;
import com.obvovik.commonlib.ui.widget.LabelsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;

/** B5: the help tab's list with its status/type filter and paging, and the screens it opens. */
public class HelpFragmentTest extends AppTest {

    private MainActivity helpTab() {
        MainSteps.atGuomao();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_help);
        return main;
    }

    private static List<String> titles(RecyclerView list) {
        return MainSteps.texts(list, R.id.item_seek_help_title_txt);
    }

    /** Picks a status and the first type in the filter and confirms. */
    private static void filter(MainActivity main, int status) {
        // The first type label toggles. Tapping it again in a later filter() call deselects it, as
        // the unsolved case depends on.
        click(main, R.id.fragment_help_title_txt);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(status).performClick();
        LabelsView types = filter.findViewById(R.id.popup_help_filter_type_list);
        // Type labels arrive asynchronously, so the first child can only be tapped once the list
        // has any.
        waitFor(() -> types.getChildCount() > 0);
        types.getChildAt(0).performClick();
        filter.findViewById(R.id.popup_help_filter_confirm_btn).performClick();
    }

    @Test
    public void filtersByStatusAndTypeAndOpensARequest() {
        Users.User me = loggedIn("13800000001");
        // Three requests of types 1, 4 and 1. The list shows them in the reverse order of these
        // calls.
        MainSteps.seek(server, me, "刹车片异响怎么办", "1", 0, 30);
        MainSteps.seek(server, me, "京港澳高速堵车吗", "4", 1, 20);
        Data.Seek solved = MainSteps.seek(server, me, "发动机故障灯亮", "1", 2, 10);
        solved.images.addAll(Arrays.asList("http://img.example/a.jpg", "http://img.example/b.jpg"));
        MainActivity main = helpTab();
        RecyclerView list = main.findViewById(R.id.fragment_help_list_container);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("发动机故障灯亮", "京港澳高速堵车吗", "刹车片异响怎么办"), titles(list));
        idle(); // lays the rows out, the photos' grid with them
        // The first row is 发动机故障灯亮, which has two images, so its grid holds two cells.
        assertEquals(2, ((GridView) list.getChildAt(0).findViewById(R.id.item_seek_help_img_grid)).getChildCount());
        // The locate button shows the province once the location is resolved.
        waitFor(() -> text(main, R.id.fragment_help_title_located_btn).equals("河南省"));

        filter(main, R.id.popup_help_filter_status_solved);
        waitFor(() -> titles(list).equals(Arrays.asList("发动机故障灯亮")));
        // The detail screen gets 17 as from and the request id under HelpFragment.SEEK_ID.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(main);
        assertEquals(HelpDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(17, next.getIntExtra("from", 0));
        assertEquals(solved.id, next.getStringExtra(HelpFragment.SEEK_ID));

        // Unsolved; the type label taps off again, so all types.
        filter(main, R.id.popup_help_filter_status_unsolved);
        // Only the type-1 request that is not solved is left.
        waitFor(() -> titles(list).equals(Arrays.asList("刹车片异响怎么办")));
    }

    @Test
    public void anEmptyFilterResultHasNoMorePages() {
        Users.User me = loggedIn("13800000001");
        // Twelve requests of type 1, so the first page shows 10.
        for (int i = 0; i < 12; i++) {
            MainSteps.seek(server, me, "求助 " + i, "1", 0, 100 - i);
        }
        MainActivity main = helpTab();
        RecyclerView list = main.findViewById(R.id.fragment_help_list_container);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Solved ones of the type: none. The answer to the filter shows as one more change of the list.
        filter(main, R.id.popup_help_filter_status_solved);
        // A one-slot array lets the anonymous observer set the flag. It is registered after
        // filter(), so only the change that answers the filter sets it.
        boolean[] answered = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        waitFor(() -> answered[0]);
        assertEquals(0, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) main.findViewById(R.id.fragment_help_refresh_layout)).autoLoadMore();
        // Load-more on an empty result ends at once with the no-more toast.
        assertEquals("已经没有更多数据！！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadsMorePagesAndOpensDiscoveryMineAndPublish() {
        Users.User me = loggedIn("13800000001");
        for (int i = 0; i < 12; i++) {
            MainSteps.seek(server, me, "求助 " + i, "8", 0, 100 - i);
        }
        MainActivity main = helpTab();
        RecyclerView list = main.findViewById(R.id.fragment_help_list_container);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = main.findViewById(R.id.fragment_help_refresh_layout);
        // The second page adds the last 2 of 12. The next load-more finds nothing and shows the
        // toast.
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        refresh.autoLoadMore();
        assertEquals("已经没有更多数据！！！", ShadowToast.getTextOfLatestToast());

        LinearLayout bar = main.findViewById(R.id.fragment_help_function_bar);
        // Function-bar entries 1 and 2 start DiscoveryActivity and MyHelpActivity, and publish
        // starts SeekAddActivity.
        bar.getChildAt(1).performClick();
        assertEquals(DiscoveryActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        bar.getChildAt(2).performClick();
        assertEquals(MyHelpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.fragment_help_publish_btn);
        assertEquals(SeekAddActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
