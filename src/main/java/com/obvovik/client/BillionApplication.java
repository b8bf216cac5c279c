package com.obvovik.client;

import android.app.Application;

import com.obvovik.commonlib.CommonPlug;

/**
 * The application: starts the app's own parts before any screen opens.
 */
public class BillionApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CommonPlug.init(this);
    }
}
