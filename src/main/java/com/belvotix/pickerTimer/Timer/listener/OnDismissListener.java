/*
 * Callback run on dismissal, which receives the dismissed object untyped.
 */
package com.belvotix.pickerTimer.Timer.listener;

/**
 * 关闭回调接口
 *
 */
public interface OnDismissListener {
    public void onDismiss(Object o);
}
