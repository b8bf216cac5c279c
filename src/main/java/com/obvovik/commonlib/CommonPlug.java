package com.obvovik.commonlib;

import android.content.Context;

/**
 * Entry point of the common library: the application hands its context here once, at start, and the
 * library's utilities (PreferencesUtil, UIUtils) read it back.
 */
public class CommonPlug {
    private static Context sAppContext;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
        // UIUtils' screen size and density (dip2px) are read once here, before any screen uses them.
        com.obvovik.commonlib.utils.UIUtils.init(sAppContext);
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
