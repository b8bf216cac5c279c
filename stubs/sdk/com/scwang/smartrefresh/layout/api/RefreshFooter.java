/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter (com.scwang.smartrefresh.layout.api): the view shown
 * below the content while it is pulled up, and the calls through which the layout tells it its state.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** The pull moved: percent is -offset / height (1 = far enough to load on release). */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The load started. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The load ended; returns how long (ms) the footer wants to show its result. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /** Whether the list has no more data to load; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
