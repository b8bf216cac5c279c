/*
 * Callback that lets a caller fill in a custom view layout.
 */
package com.belvotix.pickerTimer.Timer.listener;

import android.view.View;

/**
 * 自定义控制器
 *
 */
public interface CustomListener {
    abstract void customLayout(View v);
}
