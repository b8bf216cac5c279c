/*
 * Starts the logistics screen the way the order list does, with an order's logistics number in its
 * extra, and checks the title, the tracking page its WebView loads and that JavaScript is enabled.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.content.Intent;
import android.webkit.WebView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LookLogisticsActivityTest extends AppTest {

    @Test
    public void loadsTheTrackingPageOfTheOrdersLogisticsNumber() {
        // As OrderFragment's 查看物流 opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookLogisticsActivity.class);
        intent.putExtra(OrderFragment.OREDER_NUMBER, "YT2045567891234");
        LookLogisticsActivity activity = start(LookLogisticsActivity.class, intent);

        assertEquals("查看物流", text(activity, com.obvovik.commonlib.R.id.common_title_text));
        WebView web = activity.findViewById(R.id.look_logistics_webview);
        // The number goes into the postid query parameter unchanged, so changing the OREDER_NUMBER
        // key on only one side leaves the page without it.
        assertEquals("http://m.kuaidi100.com/index_all.html?postid=YT2045567891234#result",
                shadowOf(web).getLastLoadedUrl());
        assertEquals(true, web.getSettings().getJavaScriptEnabled());
    }
}
