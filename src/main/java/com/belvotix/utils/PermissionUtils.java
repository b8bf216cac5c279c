/*
 * Collects the permissions that are not yet granted and, if none are missing, runs the listener at
 * once. Otherwise it stores the listener and request code and asks the system for the missing
 * ones. The activity must then pass its result to onRequestPermissionsResult. That call runs the
 * stored listener only when the code matches and every result is granted.
 */
package com.belvotix.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an action once the given runtime permissions are granted: at once when they already are, else after
 * the user grants them (the activity forwards its onRequestPermissionsResult here).
 */
public class PermissionUtils {
    private RequestPermissionListener mListener;
    /**
     * Together with a null mListener, this marks that no request is pending, so a result arriving
     * before any request is ignored.
     */
    private int mRequestCode = -1;

    public interface RequestPermissionListener {
        void permission(int requestCode);
    }

    public void setPermissionUtils(Activity activity, String[] permissions, int requestCode, RequestPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also leaves missing empty, so the listener runs at once.
        if (missing.isEmpty()) {
            listener.permission(requestCode);
        } else {
            // Only one request is held: a second call before the first result replaces the stored
            // listener and code.
            mListener = listener;
            mRequestCode = requestCode;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != mRequestCode || mListener == null) {
            return;
        }
        // An empty result array runs nothing and keeps the listener, so a later matching result
        // can still run it.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // A single denial returns without clearing the listener; with results {GRANTED,
            // DENIED} nothing runs.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The field is cleared before the call, so a repeated result for the same code cannot run
        // the listener twice.
        RequestPermissionListener listener = mListener;
        mListener = null;
        listener.permission(requestCode);
    }
}
