/*
 * Lays out its labels left to right and starts a new line when the next label would pass the right
 * padding, with fixed gaps between words and between lines. onMeasure and onLayout walk the
 * children with the same wrapping rule, so the measured height matches the placement. Each label
 * is a TextView tagged with its index, which maps it back to mLabels for both listeners. A tap
 * flips that view's selected state, which drives its background and text colour state lists.
 */
package com.obvovik.commonlib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovik.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A flow of text labels that wraps onto new lines. A tap toggles the label's selection (any number can be
 * selected) and is then reported to the OnLabelClickListener; selection changes go to the
 * OnLabelSelectChangeListener. setSelects selects exactly the given labels.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {
    /**
     * Gaps and label padding in pixels, fixed at 10, 10, 12 and 6 dp at construction.
     */
    private final int mWordMargin;
    private final int mLineMargin;
    private final int mPaddingH;
    private final int mPaddingV;

    private final List<String> mLabels = new ArrayList<>();
    private OnLabelClickListener mLabelClickListener;
    private OnLabelSelectChangeListener mLabelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWordMargin = dp(10);
        mLineMargin = dp(10);
        mPaddingH = dp(12);
        mPaddingV = dp(6);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width limit every label stays on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A label wider than the row counts as the full row width, so it takes a line of its
            // own.
            int w = Math.min(child.getMeasuredWidth(), maxWidth);
            int h = child.getMeasuredHeight();
            // The first label of a line never wraps. Example: with maxWidth 300 and a 10 px gap,
            // labels of 120 and 150 fill 280 px, and a third label of 40 would reach 330, so it
            // wraps.
            if (lineWidth > 0 && lineWidth + mWordMargin + w > maxWidth) {
                // Wraps: the finished line adds its height and a line gap.
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + mLineMargin;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? mWordMargin : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;

        // resolveSize keeps the content size within an AT_MOST limit and gives way to an EXACTLY
        // one.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so the right edge is its width less the right
        // padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int h = child.getMeasuredHeight();
            // Same rule as in onMeasure, with x already including the word gap: a label wraps
            // unless it is the first on its line.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mLineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // The word gap is added after every label, so the wrap test above already accounts for
            // it.
            x += w + mWordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * Shows these texts as labels, none selected, in the list's order (a label's position is its index).
     */
    public void setLabels(List<String> labels) {
        // Old views and texts are dropped together, so the tags stay valid indexes into mLabels.
        removeAllViews();
        mLabels.clear();
        if (labels != null) {
            mLabels.addAll(labels);
        }
        for (int i = 0; i < mLabels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(mLabels.get(i));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setGravity(Gravity.CENTER);
            label.setPadding(mPaddingH, mPaddingV, mPaddingH, mPaddingV);
            label.setBackgroundResource(R.drawable.common_label_bg);
            label.setTextColor(getResources().getColorStateList(R.color.common_label_text));
            // This tag is the index that onClick and setLabelSelected read back.
            label.setTag(i);
            label.setOnClickListener(this);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Selects exactly the labels at these positions (others are unselected); positions out of range are
     * skipped.
     */
    public void setSelects(int... positions) {
        // Sized by the child count, so positions beyond the shown labels are ignored; an empty or
        // null positions argument clears every selection.
        boolean[] wanted = new boolean[getChildCount()];
        if (positions != null) {
            for (int position : positions) {
                if (position >= 0 && position < wanted.length) {
                    wanted[position] = true;
                }
            }
        }
        for (int i = 0; i < wanted.length; i++) {
            setLabelSelected(getChildAt(i), wanted[i]);
        }
    }

    @Override
    public void onClick(View label) {
        int position = (Integer) label.getTag();
        // The selection changes before the click is reported, so a click listener that calls
        // setSelects has the last word.
        setLabelSelected(label, !label.isSelected());
        if (mLabelClickListener != null) {
            // The data passed is the label's text from mLabels, looked up by its tag.
            mLabelClickListener.onLabelClick(label, mLabels.get(position), position);
        }
    }

    private void setLabelSelected(View label, boolean selected) {
        // Does nothing when the state is unchanged, so the select listener hears only real changes
        // even though setSelects calls this for every label.
        if (label.isSelected() == selected) {
            return;
        }
        label.setSelected(selected);
        if (mLabelSelectChangeListener != null) {
            int position = (Integer) label.getTag();
            mLabelSelectChangeListener.onLabelSelectChange(label, mLabels.get(position), selected, position);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.mLabelClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.mLabelSelectChangeListener = listener;
    }

    public interface OnLabelClickListener {
        void onLabelClick(View label, String data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String data, boolean isSelect, int position);
    }
}
