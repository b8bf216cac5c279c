/*
 * Part of the SmartRefreshLayout 1.x stand-in (com.scwang.smartrefresh.layout): what ClassicsHeader and
 * ClassicsFooter share, a plain row with a spinner and a status text.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Unlike the library's classics views, there is no arrow image, and the spinner is a plain
 * ProgressBar rather than the library's own drawable.
 */
public abstract class InternalClassics<T extends InternalClassics<T>> extends LinearLayout {
    protected final ProgressBar mProgress;
    protected final TextView mTitle;

    protected InternalClassics(Context context, String title) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * density));
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(GONE);
        addView(mProgress);
        mTitle = new TextView(context);
        mTitle.setTextSize(16);
        mTitle.setTextColor(0xff666666);
        mTitle.setText(title);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = (int) (10 * density);
        addView(mTitle, titleParams);
        setDrawableSize(20);
    }

    /** Size of the spinner, in dp. */
    @SuppressWarnings("unchecked")
    public T setDrawableSize(float size) {
        int px = (int) (size * getResources().getDisplayMetrics().density);
        mProgress.setLayoutParams(new LayoutParams(px, px));
        return (T) this;
    }

    public View getView() {
        return this;
    }
}
