/*
 * One-method callback that is handed a View to set up a custom layout.
 */
package com.belvotix.provinceCitySelect.listener;

import android.view.View;

/**
 * 选择器定义监听
 */

public interface CustomListener {
    public void customLayout(View v);
}
