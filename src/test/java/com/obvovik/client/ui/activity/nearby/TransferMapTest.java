/*
 * Checks the map choice sheet that TransferMap shows for an address. With no map app installed,
 * each map row toasts that the app is missing and starts a market view intent for it, while the
 * cancel row only closes the sheet. Each case opens a new host and sheet, because any tap closes
 * the sheet.
 */
package com.obvovik.client.ui.activity.nearby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.obvovik.client.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TransferMapTest extends AppTest {
    private static final String ADDRESS = "上海市浦东新区张杨路500号";

    /** The host ShopDetailActivity is to TransferMap: a screen that opens the sheet for the shop's address. */
    private Activity openSheet() {
        // A plain activity is enough as the host. Constructing TransferMap is what shows the
        // sheet, and idle lets it appear.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new TransferMap(host, ADDRESS);
        idle();
        return host;
    }

    private static void tapInSheet(String row) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The row is found by its text in the sheet's decor view, and the sheet must be closed
        // after the tap.
        tap(sheet.getWindow().getDecorView(), row);
        idle();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void withoutAMapAppItSaysSoAndOpensTheMarketPage() {
        Activity host = openSheet();
        tapInSheet("百度地图");
        assertEquals("您尚未安装百度地图", toast());
        Intent market = nextStarted(host);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.baidu.BaiduMap", market.getDataString());

        host = openSheet();
        tapInSheet("高德地图");
        assertEquals("您尚未安装高德地图", toast());
        assertEquals("market://details?id=com.autonavi.minimap", nextStarted(host).getDataString());

        // 取消 closes the sheet and opens nothing.
        host = openSheet();
        tapInSheet("取消");
        // Null here means the cancel row started nothing.
        assertNull(nextStarted(host));
    }
}
