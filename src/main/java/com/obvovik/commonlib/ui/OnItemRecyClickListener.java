package com.obvovik.commonlib.ui;

import android.view.View;

/**
 * A tap on a RecyclerView row: the row's view and its position.
 */
public interface OnItemRecyClickListener {
    void onItemRecyClick(View view, int position);
}
