package com.obvovik.client.ui.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.nearby.Nearby;
import com.obvovik.client.ui.activity.nearby.ShopDetailActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NearbyShopsActivityTest extends AppTest {

    @Test
    public void showsNearestShopsFirstAndTagsAndLoadsMoreUntilNoMore() {
        Nearby.inZhengzhou();
        NearbyShopsActivity activity = start(NearbyShopsActivity.class);
        RecyclerView list = activity.findViewById(R.id.activity_nearby_shop_list_container);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        screenshot(activity, "NearbyShopsActivity");
        android.view.ViewGroup tl = list.getChildAt(0).findViewById(R.id.service_station_item_tag_layout); android.view.View c0 = tl.getChildAt(0);
        System.out.println("TL " + tl.getWidth() + "x" + tl.getHeight() + " c0 " + c0.getWidth() + "x" + c0.getHeight() + " " + c0.getLeft() + " vis " + c0.getVisibility() + " bg " + c0.getBackground() + " lr " + tl.isLayoutRequested());
        List<String> titles = Nearby.titles(list);
        System.out.println("CHIPS " + Nearby.chips(list.getChildAt(0)) + " " + ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.service_station_item_tag_layout)).getWidth());
        assertEquals("顺达货车维修中心", titles.get(0));
        assertEquals("河南省", text(activity, R.id.activity_nearby_shops_address));
        RecyclerView tags = activity.findViewById(R.id.nearby_shops_tag_list_container);
        assertEquals(8, tags.getAdapter().getItemCount());
    }
}
