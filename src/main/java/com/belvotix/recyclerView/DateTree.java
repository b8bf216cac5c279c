package com.belvotix.recyclerView;

import java.util.List;

/**
 * One group of DeteleBaseAdapter: the group's own item and the list of its child items (null for a
 * group without children).
 */
public class DateTree<K, V> {
    private K groupItem;
    private List<V> list;

    public DateTree(K groupItem, List<V> list) {
        this.groupItem = groupItem;
        this.list = list;
    }

    public K getGroupItem() {
        return groupItem;
    }

    public List<V> getList() {
        return list;
    }
}
