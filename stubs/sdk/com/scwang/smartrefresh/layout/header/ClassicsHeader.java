/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh.layout.header): a plain row
 * with a spinner (shown while refreshing) and a Chinese status text that follows the pull.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
    static final String PULLING = "下拉刷新";
    static final String RELEASE = "释放立即刷新";
    static final String REFRESHING = "正在刷新...";
    static final String FINISH = "刷新完成";
    static final String FAILED = "刷新失败";

    /**
     * Unlike the library's ClassicsHeader, no last-update time is shown below the status text.
     */
    public ClassicsHeader(Context context) {
        super(context, PULLING);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            mProgress.setVisibility(GONE);
            mTitle.setText(percent >= 1f ? RELEASE : PULLING);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgress.setVisibility(VISIBLE);
        mTitle.setText(REFRESHING);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgress.setVisibility(GONE);
        mTitle.setText(success ? FINISH : FAILED);
        return 500;
    }
}
