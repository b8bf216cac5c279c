/*
 * Checks the swipe-to-delete list. A small adapter built on DeteleBaseAdapter binds one string per
 * row and wires each row's delete text to drop that row. The tests feed raw touch events to
 * ItemRemoveRecyclerView and watch four things: the open/close listener, the row's scroll offset,
 * the empty view and the child count. touch() advances a shared clock, so the events of a gesture
 * carry increasing times.
 */
package com.belvotix.recyclerView;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvovik.client.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ItemRemoveRecyclerViewTest extends AppTest {

    /** A caller's adapter: one line of text a row, 删除 takes the row's item out. */
    static class Rows extends DeteleBaseAdapter<String, String> {
        @Override
        public int setGroup_layout_id() {
            // The platform's one-line item layout has its text view at android.R.id.text1, which
            // the bind step fills.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void setGroupItemBindHolder(ItemState itemStatus, RecyclerView.ViewHolder viewHolder) {
            TextView text = viewHolder.itemView.findViewById(android.R.id.text1);
            // getGroupItemIndex picks this row's string out of the adapter's current data.
            text.setText(getData().get(itemStatus.getGroupItemIndex()));
        }

        @Override
        public void setGroupTextDelete(TextView textDelete, final int position) {
            // The click removes the position captured at bind time and passes the shortened list
            // back through setLineData, which the list then shows as fewer rows.
            textDelete.setOnClickListener(v -> {
                List<String> rest = getData();
                rest.remove(position);
                setLineData(rest);
            });
        }
    }

    /**
     * Grows by 20 ms per event and is never reset, so each event is stamped later than the one
     * before, across both tests.
     */
    private static long time;

    private static void touch(View view, int action, float x, float y) {
        time += 20;
        // The down time is the current uptime, and the event time runs ahead of it by the shared
        // counter.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle hands the event back to the pool once dispatch has finished with it.
        event.recycle();
    }

    @Test
    public void aRowSwipedLeftShowsDeleteAndATapOnItRemovesTheRow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(host);
        TextView empty = new TextView(host);
        empty.setText("暂无数据");
        ItemRemoveRecyclerView list = new ItemRemoveRecyclerView(host);
        screen.addView(empty);
        screen.addView(list);
        host.setContentView(screen);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setEmptyView(empty);
        list.setGroupLeftDelete();
        List<String> opened = new ArrayList<>();
        list.setOnDeleteListener(new ItemRemoveRecyclerView.OnDeleteListener() {
            @Override
            public void onItemClick(View view, int position) {
                opened.add("open " + position);
            }

            @Override
            public void onItemClickCancel(View view, int position) {
                opened.add("close " + position);
            }
        });
        Rows rows = new Rows();
        list.setAdapter(rows);
        // An adapter with no rows leaves the empty text visible; it is hidden once three rows
        // arrive.
        assertEquals(View.VISIBLE, empty.getVisibility());
        rows.setLineData(new ArrayList<>(Arrays.asList("机油滤芯", "刹车片", "雨刮器")));
        idle();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(3, list.getChildCount());

        View row = list.getChildAt(1);
        float y = row.getY() + row.getHeight() / 2f;
        View delete = row.findViewById(com.example.alltoollib.R.id.tv_delete);
        // Swipe the middle row (index 1) left: down at 680, moves at 620, 560, 500 and 440, and up
        // at 440, which is 240 px in all.
        touch(list, MotionEvent.ACTION_DOWN, 680, y);
        for (float x = 620; x >= 440; x -= 60) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, 440, y);
        idle();
        // One open callback for position 1, and the row scrolled by exactly the delete view's
        // width, mean the delete text is fully revealed.
        assertEquals("[open 1]", opened.toString());
        assertEquals(delete.getWidth(), row.getScrollX());

        touch(list, MotionEvent.ACTION_DOWN, 700, y); // on 删除, now at the right edge
        // Down and up at one point make a tap; it reaches the delete text's click listener, which
        // runs the removal set up in Rows.setGroupTextDelete.
        touch(list, MotionEvent.ACTION_UP, 700, y);
        idle();
        // The middle item is gone, and 雨刮器 moves up to index 1.
        assertEquals(Arrays.asList("机油滤芯", "雨刮器"), rows.getData());
        assertEquals(2, list.getChildCount());
        assertEquals("雨刮器", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void theSameAdapterSetAgainAndRowsAddedToAFreshOneShow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ItemRemoveRecyclerView list = new ItemRemoveRecyclerView(host);
        host.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(host));
        Rows rows = new Rows();
        list.setAdapter(rows);
        list.setAdapter(rows); // as a screen that sets its adapter again on reload
        rows.addLineData(new ArrayList<>(Arrays.asList("机油滤芯", "刹车片")));
        idle();
        assertEquals(2, list.getChildCount());
    }
}
