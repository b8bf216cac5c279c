/*
 * Callback that receives the index of a newly selected option.
 */
package com.belvotix.pickerTimer.Timer.listener;

/**
 * 选项改变后回调
 *
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
