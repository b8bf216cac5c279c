package com.belvotix.provinceCitySelect.adapter;

/**
 * Data source for a wheel: the item at an index, the item count, and the reverse lookup.
 */
public interface WheelAdapter<T> {
    T getItem(int index);

    /**
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * @return the index of the item
     * @param o the item
     */
    int indexOf(T o);

}
