/*
 * Static helpers that configure a PopupWindow to wrap its content, take focus, close on an outside
 * touch and resize for the soft keyboard.
 */
package com.obvovik.client.ui.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DialogUtils {

    /**
     * Call after setContentView; width is set here and the remaining settings in setNature.
     */
    public static void showSchedulePow(PopupWindow schedulePow) {
        schedulePow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setNature(schedulePow);
    }

    public static void setNature(PopupWindow schedulePow){
        schedulePow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        schedulePow.setFocusable(true);
        // The empty BitmapDrawable draws nothing but gives the popup a non-null background.
        schedulePow.setBackgroundDrawable(new BitmapDrawable());
        schedulePow.setOutsideTouchable(true);
        schedulePow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
