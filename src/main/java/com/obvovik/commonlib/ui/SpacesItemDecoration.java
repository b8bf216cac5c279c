package com.obvovik.commonlib.ui;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Puts a gap of space pixels between the items of a RecyclerView, never outside the first and last ones.
 * type says which gaps: VERTICAL (1) between rows, HORIZONTAL (2) between items side by side (columns of
 * a grid, or the items of a horizontal list), GRID (3) both. In a grid the column gaps are shared out so
 * every column keeps the same width.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    public static final int GRID = 3;

    private int space;
    private int type;

    public SpacesItemDecoration(int space, int type) {
        this.space = space;
        this.type = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        boolean last = position == itemCount - 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();

        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        boolean firstRow = position == 0;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = grid.getSpanCount();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
            firstRow = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = lp.isFullSpan() ? 0 : lp.getSpanIndex();
            spanSize = lp.isFullSpan() ? spanCount : 1;
            firstRow = position < spanCount;
        }

        if (type == HORIZONTAL || type == GRID) {
            if (spanCount > 1) {
                // Column i gets i/n of a gap on its left and the rest on its right, so the n columns
                // lose the same width: with n = 3 and a 30 px gap, 0|20, 10|10, 20|0.
                outRect.left = spanIndex * space / spanCount;
                outRect.right = space - (spanIndex + spanSize) * space / spanCount;
            } else if (!last) {
                outRect.right = space;
            }
        }
        if (type == VERTICAL || type == GRID) {
            if (spanCount > 1) {
                // A grid's gap goes above every row but the first.
                if (!firstRow) {
                    outRect.top = space;
                }
            } else if (!last) {
                outRect.bottom = space;
            }
        }
    }
}
