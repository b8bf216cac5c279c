/*
 * One-method callback that receives an arbitrary object on dismissal.
 */
package com.belvotix.provinceCitySelect.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
