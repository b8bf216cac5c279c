/*
 * Checks commonlib's pager helpers on bare FragmentActivity hosts. ViewPagerUtils sizes and slides
 * the underline and colours the tab titles while a ViewPager backed by CommonFragmentPagerAdapter
 * changes page; the pager's page listener links them, moving the line on scroll and recolouring on
 * selection. A second pager test checks that updateList replaces the shown fragments. MediaUtils
 * is checked for a video's first frame and for a FileProvider uri whose writes land in its new
 * photo file.
 */
package com.obvovik.commonlib.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.client.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ViewPagerUtils with CommonFragmentPagerAdapter on a host screen, and MediaUtils. */
public class CommonUtilsTest extends AppTest {

    @Test
    public void theTabUnderlineAndColourFollowThePages() {
        // A host laid out as HomeSearchActivity's: a row of tab titles, the underline below, the pager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout screen = new LinearLayout(host);
        screen.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(host);
        for (String title : new String[]{"商家", "求助", "商品"}) {
            TextView tab = new TextView(host);
            tab.setText(title);
            // Zero width with weight 1 gives each of the three titles a third of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, 96, 1));
        }
        View line = new View(host);
        ViewPager pager = new ViewPager(host);
        // The pager needs an id before its adapter can add fragments through the fragment manager.
        pager.setId(View.generateViewId());
        screen.addView(tabs);
        screen.addView(line, new LinearLayout.LayoutParams(0, 4));
        screen.addView(pager, new LinearLayout.LayoutParams(-1, -1));
        host.setContentView(screen);

        ViewPagerUtils utils = new ViewPagerUtils(host, tabs, line);
        // Without a size the line is as wide as one tab, 720 / 3 = 240 px, as asserted below.
        utils.initLine();
        // The first colour is for unselected titles and the second for the selected one, as the
        // checks after the page change show.
        utils.setTextColor("#333333", "#0c93e9");
        utils.selectItem(0);
        List<Fragment> fragments = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment(), new Fragment()));
        pager.setAdapter(new CommonFragmentPagerAdapter(host.getSupportFragmentManager(), fragments));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // offset is the fraction of the way to the next page, so the line can slide
                // between tabs.
                utils.scrollLineMove(position, offset);
            }

            @Override
            public void onPageSelected(int position) {
                utils.selectItem(position);
            }
        });
        idle();
        int third = 720 / 3; // the screen is 720 px wide
        assertEquals(third, line.getLayoutParams().width);

        // Jumping to page 2 selects it through the listener and moves the line to 2 × 240 = 480
        // px.
        pager.setCurrentItem(2, false);
        idle();
        assertTrue(fragments.get(2).isAdded());
        assertEquals(Color.parseColor("#0c93e9"), ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(2 * third, ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin);

        // A 40 dp line (80 px here) sits in the middle of its tab.
        utils.initLine(40);
        // Position 1 with offset 0 puts the line under the middle tab, centred: 240 + (240 - 80) /
        // 2 = 320 px.
        utils.scrollLineMove(1, 0);
        assertEquals(80, line.getLayoutParams().width);
        assertEquals(third + (third - 80) / 2, ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin);
    }

    @Test
    public void mediaUtilsGivesAVideosFirstFrameAndSharesNewPhotosThroughTheFileProvider() throws Exception {
        String video = "http://video.server.example/forum/1.mp4";
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // The shadow retriever hands back this red 64 × 36 frame for the video's URL at time 0.
        ShadowMediaMetadataRetriever.addFrame(video, new HashMap<>(), 0, frame);
        Bitmap[] got = new Bitmap[1];
        MediaUtils.getImageForVideo(video, bitmap -> got[0] = bitmap);
        // The frame comes through a callback, so the test waits for it rather than reading it at
        // once.
        waitFor(() -> got[0] != null);
        // sameAs compares size, configuration and pixels.
        assertTrue(frame.sameAs(got[0]));

        // As on a device, the public folders lie under the shared storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Uri uri = MediaUtils.getOutputMediaFileUri(RuntimeEnvironment.getApplication(), MediaUtils.MEDIA_TYPE_IMAGE);
        assertEquals("com.obvovik.client.provider", uri.getAuthority());
        // The new file's name is IMG_, eight digits, an underscore, six digits, then .jpg.
        assertTrue(MediaUtils.file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        // What a camera app given this uri writes lands in the file.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Three bytes written through the resolver give the file a length of 3, so the uri leads
        // to MediaUtils.file.
        assertEquals(3, MediaUtils.file.length());
    }

    @Test
    public void thePagerShowsTheFragmentsOfAnUpdatedList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(host.getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList(new Fragment(), new Fragment())));
        pager.setAdapter(adapter);
        idle();

        // As StoreActivity hands over its pages: the new fragments replace the shown ones.
        List<Fragment> fresh = Arrays.asList(new Fragment(), new Fragment());
        adapter.updateList(fresh);
        idle();
        assertTrue(fresh.get(0).isAdded());
        assertTrue(fresh.get(1).isAdded());
        // The manager holds exactly the new fragments, in order, so the first two were removed.
        assertEquals(fresh, host.getSupportFragmentManager().getFragments());
    }
}
