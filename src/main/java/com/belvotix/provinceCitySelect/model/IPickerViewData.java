package com.belvotix.provinceCitySelect.model;

/**
 * 选择器视图数据模型接口,非接口可以不用实现接口 类似:listview 数据必须定义 getPickerViewText 才能显示
 */

public interface IPickerViewData {

    /**
     * Text shown for this item in the picker.
     */
    String getPickerViewText();

}
