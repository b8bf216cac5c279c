package com.obvovik.commonlib;

import android.content.Context;

import com.obvovik.commonlib.utils.UIUtils;

/**
 * Entry point of the common library: the application hands its context here once, at start, and the
 * library's utilities (PreferencesUtil) read it back; UIUtils takes the screen's density and size from it here.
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
