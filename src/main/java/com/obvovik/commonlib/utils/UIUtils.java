/*
 * Caches display density, screen size and status bar height in static fields filled by init. init
 * must run before the no-argument getters and dip2px, since those return 0 until then. Cached
 * width and height are reported as the shorter and longer side, so orientation at init does not
 * matter. Methods that take a Context read live values instead, and initWebView wraps an HTML
 * fragment in a styled page and enables JavaScript.
 */
package com.obvovik.commonlib.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Field;

public class UIUtils {
    private static int sStatusBarHeight;
    private static int sScreenWidth;
    private static int sScreenHeight;
    private static float sDensity;


    private UIUtils() {
    }

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sDensity = dm.density;

        Display d = getDisplay(context);
        Point point = new Point();

        // getRealSize, from API 17, gives the full display size including system bars; older
        // releases use the deprecated getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            d.getRealSize(point);
            sScreenWidth = point.x;
            sScreenHeight = point.y;
        } else {
            sScreenWidth = d.getWidth();
            sScreenHeight = d.getHeight();
        }

        initStatusBarHeight(context);
    }

    private static void initStatusBarHeight(Context context) {
        try {
            // Reads the hidden internal resource id by reflection; if that throws, the public
            // identifier lookup below is tried.
            Class<?> c = Class.forName("com.android.internal.R$dimen");

            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            sStatusBarHeight = context.getResources().getDimensionPixelOffset(x);
        } catch (Exception e) {
            e.printStackTrace();
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the name is unknown, leaving the height unchanged.
            if (id > 0) {
                sStatusBarHeight = context.getResources().getDimensionPixelOffset(id);
            }
        }
    }


    private static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static int getStatusBarHeight() {
        return sStatusBarHeight;
    }

    public static int getScreenWidth() {
        // Shorter side of the cached size: after init on a 2400 by 1080 landscape screen this
        // gives 1080 and getScreenHeight gives 2400.
        return Math.min(sScreenWidth, sScreenHeight);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Math.max(sScreenWidth, sScreenHeight);
    }

    public static int dip2px(float dipValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, truncated to 28.
        return (int) (dipValue * sDensity + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    //反射的原理来获取status_bar_height
    public static int getStatusBarHeight(Context context) {
        int sbar = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            // Unlike initStatusBarHeight this has no fallback and returns 0 when reflection fails;
            // getDimensionPixelSize rounds where getDimensionPixelOffset truncates.
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    public static String initWebView(WebView mWebView, String data) {
        WebSettings settings = mWebView.getSettings();
        data = "<html> \n" +
                "<head> \n" +
                "<style type=\"text/css\"> \n" +
                "body {text-align:justify; font-size: 14px; color:#303133; line-height: 21px}\n" +
                " p {word-break:break-all} " +
                "</style> \n" +
                "</head> \n" +
                "<body>" +
                data+
                "</body> \n";
        // Changes the WebView's settings as a side effect; the caller still has to load the
        // returned markup.
        settings.setJavaScriptEnabled(true);
        return data;
    }
}
