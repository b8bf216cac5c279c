package com.obvovik.client.ui.activity.nearby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovik.client.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TransferMapTest extends AppTest {
    private static final String ADDRESS = "上海市浦东新区张杨路500号";

    /** The text view with this text under root (a sheet row, a button). */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The host ShopDetailActivity is to TransferMap: a screen that opens the sheet for the shop's address. */
    private Activity openSheet() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new TransferMap(host, ADDRESS);
        idle();
        return host;
    }

    private static void tapInSheet(String row) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(withText(sheet.getWindow().getDecorView(), row).performClick());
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
        assertNull(nextStarted(host));
    }
}
