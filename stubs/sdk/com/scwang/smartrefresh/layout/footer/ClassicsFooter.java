/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (com.scwang.smartrefresh.layout.footer): a plain row
 * with a spinner (shown while loading) and a Chinese status text that follows the pull, or tells that
 * there is no more data.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    static final String PULLING = "上拉加载更多";
    static final String RELEASE = "释放立即加载";
    static final String LOADING = "正在加载...";
    static final String FINISH = "加载完成";
    static final String FAILED = "加载失败";
    static final String NOTHING = "没有更多数据了";

    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        super(context, PULLING);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging && !mNoMoreData) {
            mProgress.setVisibility(GONE);
            mTitle.setText(percent >= 1f ? RELEASE : PULLING);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!mNoMoreData) {
            mProgress.setVisibility(VISIBLE);
            mTitle.setText(LOADING);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgress.setVisibility(GONE);
        if (!mNoMoreData) {
            mTitle.setText(success ? FINISH : FAILED);
        }
        // The library's footer returns 0 here once no more data is set; this stub holds its result
        // for 500 ms in that case too.
        return 500;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mProgress.setVisibility(GONE);
        mTitle.setText(noMoreData ? NOTHING : PULLING);
        return true;
    }
}
