/*
 * Checks the picture pager fed by an intent: it shows every picture bean it is given, opens at the
 * given zero-based position, shows a one-based "n/total" counter that follows paging, and finishes
 * when a page is tapped.
 */
package com.obvovik.client.ui.activity.help;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.PicParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChooseSchedulePicActivityTest extends AppTest {

    @Test
    public void pagesThroughThePicturesItIsGivenAndClosesOnATap() {
        // Nothing in the app opens it; HelpDetailActivity names its extras (PIC_ICON, POSITION).
        ArrayList<PicParams.ContentBean> pictures = new ArrayList<>();
        // Four pictures, each with its own numbered URL, so the pager has four distinct pages.
        for (int i = 1; i <= 4; i++) {
            PicParams.ContentBean picture = new PicParams.ContentBean();
            picture.setPicUrl("http://img.server.example/schedule/" + i + ".jpg");
            pictures.add(picture);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseSchedulePicActivity.class);
        // The cast picks the Serializable overload of putExtra; ArrayList is Serializable.
        intent.putExtra(HelpDetailActivity.PIC_ICON, (Serializable) pictures);
        intent.putExtra(HelpDetailActivity.POSITION, 2);
        ChooseSchedulePicActivity activity = start(ChooseSchedulePicActivity.class, intent);

        ViewPager pager = activity.findViewById(R.id.activity_choose_schedule_pic_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // Position 2 counts from zero, so the counter reads 3 of 4.
        assertEquals("3/4", text(activity, R.id.activity_choose_schedule_pic_certain));
        pager.setCurrentItem(3);
        idle();
        assertEquals("4/4", text(activity, R.id.activity_choose_schedule_pic_certain));

        // The pager's last child is taken as a page view; performClick returning true shows a tap
        // listener is attached, and the tap finishes the activity.
        assertTrue(pager.getChildAt(pager.getChildCount() - 1).performClick());
        assertTrue(activity.isFinishing());
    }
}
