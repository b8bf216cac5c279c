/*
 * Opens PhotoViewActivity on the second of three image URLs and checks the pager and the "n/total"
 * counter as it pages forward and back. The back button then finishes the activity.
 */
package com.obvovik.client.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PhotoViewActivityTest extends AppTest {

    @Test
    public void opensOnTheTappedPictureAndCountsWhilePaging() {
        // As HelpDetailActivity opens it for the second picture of a help request.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://img.server.example/seek/1.jpg",
                "http://img.server.example/seek/2.jpg", "http://img.server.example/seek/3.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class);
        // The cast picks the Serializable overload of putExtra, so the list travels as a
        // Serializable extra under "image list url".
        intent.putExtra("image list url", (Serializable) urls);
        // Position 1 is the second URL. The pager must start there, and the counter shows it as
        // 2/3 (position plus one over the count).
        intent.putExtra("image click position", 1);
        PhotoViewActivity activity = start(PhotoViewActivity.class, intent);

        ViewPager pager = activity.findViewById(R.id.activity_photo_view_page);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(activity, R.id.activity_photo_image_num));

        pager.setCurrentItem(2);
        // Runs the page-change callback that rewrites the counter before it is read.
        idle();
        assertEquals("3/3", text(activity, R.id.activity_photo_image_num));
        pager.setCurrentItem(0);
        idle();
        assertEquals("1/3", text(activity, R.id.activity_photo_image_num));

        click(activity, R.id.activity_photo_title_back_btn);
        assertTrue(activity.isFinishing());
    }
}
