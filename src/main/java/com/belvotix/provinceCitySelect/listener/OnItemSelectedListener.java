/*
 * One-method callback that receives the index of the selected item.
 */
package com.belvotix.provinceCitySelect.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
