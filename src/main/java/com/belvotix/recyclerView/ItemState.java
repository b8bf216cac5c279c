package com.belvotix.recyclerView;

/**
 * Where a row of DeteleBaseAdapter stands: its view type (0 a group row, 1 a child row), the index of
 * its group and, for a child row, its index within the group.
 */
public class ItemState {
    private int viewType;
    private int groupItemIndex;
    private int subItemIndex = -1;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getGroupItemIndex() {
        return groupItemIndex;
    }

    public void setGroupItemIndex(int groupItemIndex) {
        this.groupItemIndex = groupItemIndex;
    }

    /**
     * The child's index within its group; -1 for a group row.
     */
    public int getSubItemIndex() {
        return subItemIndex;
    }

    public void setSubItemIndex(int subItemIndex) {
        this.subItemIndex = subItemIndex;
    }
}
