package com.obvovik.client.ui.fragment.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.Device;
import com.obvovik.client.R;
import com.obvovik.client.model.seek.SeekParam;
import com.obvovik.client.ui.activity.help.DiscoveryActivity;
import com.obvovik.client.ui.activity.help.HelpDetailActivity;
import com.obvovik.client.ui.activity.help.MyHelpActivity;
import com.obvovik.client.ui.activity.help.SeekAddActivity;
import com.obvovik.commonlib.ui.widget.LabelsView;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;

/** B5: the help tab's list with its status/type filter and paging, and the screens it opens. */
public class HelpFragmentTest extends AppTest {

    /** PreferencesUtil keeps the preferences of the first test's application; each test starts with none. */
    @Before
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field cached = PreferencesUtil.class.getDeclaredField("mSharePreferences");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** A help request asked minutesAgo (setup: SeekAddActivity's own test asks through the app). */
    private Data.Seek seek(Users.User asker, String title, String type, int state, int minutesAgo) {
        Data.Seek seek = new Data.Seek();
        seek.id = server.data.id();
        seek.userid = asker.userid;
        seek.title = title;
        seek.typeid = type;
        seek.state = state;
        seek.time = System.currentTimeMillis() - minutesAgo * 60000L;
        server.data.seeks.add(seek);
        return seek;
    }

    private MainActivity helpTab() {
        Device.at(34.7466, 113.6253, Device.place("河南省", "郑州市", "金水区", "花园路", "国贸中心", 34.7466, 113.6253));
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_help);
        return main;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (SeekParam row : seeks(list)) {
            titles.add(row.getSeektitle());
        }
        return titles;
    }

    @SuppressWarnings("unchecked")
    private static List<SeekParam> seeks(RecyclerView list) {
        try {
            java.lang.reflect.Field rows = list.getAdapter().getClass().getDeclaredField("mList");
            rows.setAccessible(true);
            return (List<SeekParam>) rows.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void filtersByStatusAndTypeAndOpensARequest() {
        Users.User me = loggedIn("13800000001");
        seek(me, "刹车片异响怎么办", "1", 0, 30);
        seek(me, "京港澳高速堵车吗", "4", 1, 20);
        seek(me, "发动机故障灯亮", "1", 2, 10);
        MainActivity main = helpTab();
        RecyclerView list = main.findViewById(R.id.fragment_help_list_container);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("发动机故障灯亮", "京港澳高速堵车吗", "刹车片异响怎么办"), titles(list));
        waitFor(() -> text(main, R.id.fragment_help_title_located_btn).equals("河南省"));
        screenshot(main, "help");

        click(main, R.id.fragment_help_title_txt);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.popup_help_filter_status_solved).performClick();
        LabelsView types = filter.findViewById(R.id.popup_help_filter_type_list);
        waitFor(() -> types.getChildCount() == server.data.seekTypes.size());
        types.getChildAt(0).performClick();
        filter.findViewById(R.id.popup_help_filter_confirm_btn).performClick();
        waitFor(() -> titles(list).equals(Arrays.asList("发动机故障灯亮")));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(main);
        assertEquals(HelpDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(17, next.getIntExtra("from", 0));
        assertEquals(seeks(list).get(0).getSeekid(), next.getStringExtra(HelpFragment.SEEK_ID));

        // Unsolved, all types again.
        click(main, R.id.fragment_help_title_txt);
        filter.findViewById(R.id.popup_help_filter_status_unsolved).performClick();
        types.getChildAt(0).performClick();
        filter.findViewById(R.id.popup_help_filter_confirm_btn).performClick();
        waitFor(() -> titles(list).equals(Arrays.asList("刹车片异响怎么办")));
    }

    @Test
    public void loadsMorePagesAndOpensDiscoveryMineAndPublish() {
        Users.User me = loggedIn("13800000001");
        for (int i = 0; i < 12; i++) {
            seek(me, "求助 " + i, "8", 0, 100 - i);
        }
        MainActivity main = helpTab();
        RecyclerView list = main.findViewById(R.id.fragment_help_list_container);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = main.findViewById(R.id.fragment_help_refresh_layout);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        refresh.autoLoadMore();
        assertEquals("已经没有更多数据！！！", ShadowToast.getTextOfLatestToast());

        LinearLayout bar = main.findViewById(R.id.fragment_help_function_bar);
        bar.getChildAt(1).performClick();
        assertEquals(DiscoveryActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        bar.getChildAt(2).performClick();
        assertEquals(MyHelpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.fragment_help_publish_btn);
        assertEquals(SeekAddActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
