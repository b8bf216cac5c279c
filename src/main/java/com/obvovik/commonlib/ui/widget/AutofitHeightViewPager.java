package com.obvovik.commonlib.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager inside a scroll view whose height is that of the page shown, not of the tallest page.
 * Each page registers its view with setViewPosition; updateHeight(position) makes the pager take the
 * height of that page. The height follows the page's content as it grows, since a page's request for
 * layout reaches the pager.
 */
public class AutofitHeightViewPager extends ViewPager {
    private final Map<Integer, View> mViews = new HashMap<>();
    private int mCurrentPosition;

    public AutofitHeightViewPager(Context context) {
        super(context);
    }

    public AutofitHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = mViews.get(mCurrentPosition);
        if (page != null) {
            // The page is measured at the pager's width with no height limit, so its content sets the
            // height.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight();
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Registers the root view of the page at this position.
     */
    public void setViewPosition(View view, int position) {
        mViews.put(position, view);
        if (position == mCurrentPosition) {
            requestLayout();
        }
    }

    /**
     * Fits the pager's height to the page at this position.
     */
    public void updateHeight(int position) {
        mCurrentPosition = position;
        requestLayout();
    }
}
