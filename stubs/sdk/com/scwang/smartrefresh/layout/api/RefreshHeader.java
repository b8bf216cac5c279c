/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh.layout.api): the view shown
 * above the content while it is pulled down, and the calls through which the layout tells it its state.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** The pull moved: percent is offset / height (1 = far enough to refresh on release). */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The refresh started. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh ended; returns how long (ms) the header wants to show its result. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
