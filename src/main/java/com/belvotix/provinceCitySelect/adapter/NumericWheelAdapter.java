/*
 * Presents a list of strings as wheel items, looked up by index or by item; indexOf returns the
 * list's position, or -1 if the lookup throws.
 */
package com.belvotix.provinceCitySelect.adapter;

import java.util.List;

public class NumericWheelAdapter implements WheelAdapter {

    /** The default max value */
    public static final int DEFAULT_MAX_VALUE = 9;

    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;

    private int minValue;
    private int maxValue;

    private List<String> list;

    public NumericWheelAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public Object getItem(int index) {
        // Indexes outside 0 to size minus one give null, so with three items both 3 and -1 return
        // null.
        if (index >= 0 && index < getItemsCount()) {
            return list.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public int indexOf(Object o) {
        try {
            return list.indexOf(o);
        }catch (Exception e){
            return -1;
        }
    }
}
