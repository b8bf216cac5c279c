/*
 * Opens NearbyActivity the way the posting screens do and checks that it lists the places
 * Device.at puts around the device. Tapping a row finishes the activity with RESULT_OK and returns
 * that Poi under "select location". When that Poi is passed back in, only its row shows the check
 * mark.
 */
package com.obvovik.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.Poi;
import com.obvovik.client.AppTest;
import com.obvovik.client.Device;
import com.obvovik.client.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NearbyActivityTest extends AppTest {

    private static void putDeviceInLujiazui() {
        // The three places passed here are the three rows the test expects, in this order.
        Device.at(31.2397, 121.4998,
                Device.place("上海市", "上海市", "浦东新区", "世纪大道", "东方明珠", 31.2397, 121.4998),
                Device.place("上海市", "上海市", "浦东新区", "陆家嘴西路", "正大广场", 31.2376, 121.4990),
                Device.place("上海市", "上海市", "浦东新区", "银城中路", "上海中心大厦", 31.2335, 121.5055));
    }

    /** As ForumAddActivity and SeekAddActivity open it: the earlier choice (null before any) in a Bundle. */
    private NearbyActivity open(Poi earlier) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyActivity.class);
        Bundle bundle = new Bundle();
        // A null Parcelable is allowed, and it stands for "nothing chosen yet" on the first
        // opening.
        bundle.putParcelable("select location", earlier);
        intent.putExtras(bundle);
        return start(NearbyActivity.class, intent);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // callers first wait until the rows exist.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsThePlacesAroundTheDeviceAndReturnsTheTappedOne() {
        putDeviceInLujiazui();
        NearbyActivity activity = open(null);
        RecyclerView list = activity.findViewById(R.id.page_list_layout);
        // The list fills asynchronously, so this waits until all three places are laid out as
        // child views.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("东方明珠", ((TextView) row(list, 0).findViewById(R.id.location_name_txt)).getText().toString());
        // With no earlier choice, no row shows the check image.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.selected_locate_img).getVisibility());

        assertTrue(row(list, 1).performClick());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen place comes back in the result intent under the same key the request used, as
        // a Parcelable Poi.
        Poi chosen = shadowOf(activity).getResultIntent().getParcelableExtra("select location");
        assertEquals("正大广场", chosen.getName());

        // The caller passes its choice back in when it opens the page again: that row is checked.
        NearbyActivity again = open(chosen);
        RecyclerView list2 = again.findViewById(R.id.page_list_layout);
        waitFor(() -> list2.getChildCount() == 3);
        // The row matched to the passed-in Poi (position 1) is checked, and the others stay
        // invisible.
        assertEquals(View.VISIBLE, row(list2, 1).findViewById(R.id.selected_locate_img).getVisibility());
        assertEquals(View.INVISIBLE, row(list2, 2).findViewById(R.id.selected_locate_img).getVisibility());
    }
}
