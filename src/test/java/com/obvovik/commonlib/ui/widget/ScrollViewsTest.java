/*
 * Hosts commonlib's scroll views on a bare Activity over tallContent's 2496 px column.
 * BaseScrollView should stay at the top when a field far down takes focus, yet report scrolls to
 * its listener. HeadZoomScrollView should count one drag down from the top as a pull and not
 * scroll.
 */
package com.obvovik.commonlib.ui.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvovik.client.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** commonlib's scroll views on a host screen: BaseScrollView and HeadZoomScrollView. */
public class ScrollViewsTest extends AppTest {

    /** A column taller than the screen: a 400 px head, then filler, then a field at the bottom. */
    private static LinearLayout tallContent(Activity host, View head, View bottom) {
        LinearLayout column = new LinearLayout(host);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(head, new LinearLayout.LayoutParams(720, 400));
        column.addView(new View(host), new LinearLayout.LayoutParams(720, 2000));
        column.addView(bottom, new LinearLayout.LayoutParams(720, 96));
        return column;
    }

    @Test
    public void baseScrollViewReportsScrollingButDoesNotJumpToAFocusedField() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseScrollView scroll = new BaseScrollView(host);
        EditText field = new EditText(host);
        scroll.addView(tallContent(host, new View(host), field));
        host.setContentView(scroll);
        List<String> heard = new ArrayList<>();
        // The listener is set before any scroll, so the list holds only the scrolls below, each as
        // new top from old top.
        scroll.setOnScrollChangedListener((view, l, t, oldl, oldt) -> heard.add(t + " from " + oldt));
        idle();

        field.requestFocus();
        idle();
        assertTrue(field.hasFocus());
        // Focus on the bottom field, 2400 px down, must leave the view at the top.
        assertEquals(0, scroll.getScrollY());
        scroll.scrollTo(0, 300);
        // One scroll to 300 gives exactly one report, from 0.
        assertEquals("[300 from 0]", heard.toString());
    }

    @Test
    public void headZoomScrollViewReportsALongPullDownAtTheTop() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HeadZoomScrollView scroll = new HeadZoomScrollView(host);
        View head = new View(host);
        scroll.addView(tallContent(host, head, new View(host)));
        scroll.setZoomView(head);
        host.setContentView(scroll);
        int[] pulls = {0};
        scroll.setOnScroll(() -> pulls[0]++);
        idle();

        long down = SystemClock.uptimeMillis();
        // Finger heights in px: down at 200, a move that stays there, then 500, then up at 900, a
        // 700 px drag downward at 30 ms per event.
        float[] fingers = {200, 200, 500, 900};
        for (int i = 0; i < fingers.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == fingers.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30, action, 360, fingers[i], 0));
        }
        // The whole gesture counts as one pull, and the view stays at the top.
        assertEquals(1, pulls[0]);
        assertEquals(0, scroll.getScrollY());
    }
}
