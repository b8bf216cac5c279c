/*
 * Contract for items that supply the text shown on a picker row.
 */
package com.belvotix.pickerTimer.Timer.model;

public interface IPickerViewData {
    String getPickerViewText();
}
