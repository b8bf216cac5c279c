package com.obvovik.commonlib;

import android.content.Context;

import com.obvovik.commonlib.utils.UIUtils;

/**
 * Entry point of the common library: the application hands its context here once, at start; the library's
 * utilities read it back (PreferencesUtil) or measure the screen from it (UIUtils).
 */
public class CommonPlug {
    private static Context sAppContext;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
        UIUtils.init(sAppContext);
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
