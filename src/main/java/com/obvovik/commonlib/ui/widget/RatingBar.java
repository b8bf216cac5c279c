package com.obvovik.commonlib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvovik.commonlib.R;

/**
 * Five stars in a row showing a score from 0 to 5 in half stars (setStar(3.5f) shows three and a half).
 * It takes taps only once an OnRatingChangeListener is set: a tap on the n-th star makes the score n and
 * reports it.
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    /** Level of the half star's clip: 10000 shows all of the full star, 5000 its left half. */
    private static final int HALF_LEVEL = 5000;

    private float mStar;
    private OnRatingChangeListener mOnRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = dp(16);
        int gap = dp(4);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = gap;
            }
            final int index = i;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A bar without a listener only shows a score.
                    if (mOnRatingChangeListener == null) {
                        return;
                    }
                    setStar(index + 1);
                    mOnRatingChangeListener.onRatingChange(mStar);
                }
            });
            star.setClickable(false);
            addView(star, params);
        }
        setStar(0f);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows this score, rounded down to a half star and kept within 0..5.
     */
    public void setStar(float star) {
        float clamped = Math.max(0f, Math.min(STAR_COUNT, star));
        int full = (int) clamped;
        boolean half = clamped - full >= 0.5f;
        mStar = full + (half ? 0.5f : 0f);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView view = (ImageView) getChildAt(i);
            if (i < full) {
                view.setImageResource(R.drawable.common_star_full);
            } else if (i == full && half) {
                view.setImageResource(R.drawable.common_star_half);
                view.setImageLevel(HALF_LEVEL);
            } else {
                view.setImageResource(R.drawable.common_star_empty);
            }
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.mOnRatingChangeListener = listener;
        for (int i = 0; i < STAR_COUNT; i++) {
            getChildAt(i).setClickable(listener != null);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
