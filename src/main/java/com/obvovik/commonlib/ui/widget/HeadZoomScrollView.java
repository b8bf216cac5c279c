/*
 * A ScrollView that treats a downward drag at the top of its content as a pull and reports a long
 * pull to a listener. The zoom target defaults to the first child of the first child after
 * inflation, and its measured size is cached on the first touch that finds it laid out. While a
 * pull is active, move events are consumed instead of scrolling. On release, a drag of more than
 * 600 pixels fires OnScrollChange. setZoom and replyView compute an enlarged size for the target
 * and animate it back.
 */
package com.obvovik.commonlib.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class HeadZoomScrollView extends ScrollView {

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否放大？
     */
    private boolean mScaling = false;
    /**
     * 放大比率0.0~1.0f
     */
    private float mScaleRatio = 0.4f;
    /**
     * 最大放大倍数
     */
    private float mScaleTimes = 2.0f;

    /**
     * 还原动画时间=mReplyRatio*放大的宽度
     */
    private float mReplyRatio = 0.5f;

    /***重要组件ZoomView,如果不设置，则取第一个子View的第一个子View****/
    private View zoomView;

    public void setZoomView(View mZoomView) {
        this.zoomView = mZoomView;
    }

    public void setmScaleRatio(float mScaleRatio) {
        this.mScaleRatio = mScaleRatio;
    }

    public void setmScaleTimes(int mScaleTimes) {
        this.mScaleTimes = mScaleTimes;
    }

    public void setmReplyRatio(float mReplyRatio) {
        this.mReplyRatio = mReplyRatio;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //禁止过度滚动
        setOverScrollMode(OVER_SCROLL_NEVER);

        // The zoomView == null check keeps a target given through setZoomView before inflation
        // finishes.
        if (getChildAt(0) != null && getChildAt(0) instanceof ViewGroup && zoomView == null) {

            ViewGroup viewGroup = (ViewGroup) getChildAt(0);

            //再下一层有子View
            if (viewGroup.getChildCount() > 0) {
                zoomView = viewGroup.getChildAt(0);
            }
        }
    }

    /**
     * Finger Y recorded at the top of the content; pull distance is measured from it.
     */
    private float y = 0;

    /**
     * 图片初始宽
     */
    private int zoomViewWidth = 0;

    /**
     * 图片初始高
     */
    private int zoomViewHeight = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 第一步,求出ZoomView初始化的宽高
        if (zoomView != null && (zoomViewWidth <= 0 || zoomViewHeight <= 0)) {
            //获取控件初始的宽高
            zoomViewWidth = zoomView.getMeasuredWidth();
            zoomViewHeight = zoomView.getMeasuredHeight();
        }
        // 并没有拿到宽高,不需要做缩放
        if (null == zoomView || zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            // Without a measured target, all touches fall through to plain scrolling.
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                // Once a pull has started, y stays fixed, so the distance keeps growing from where
                // the pull began; when not at the top and not pulling, the move goes to normal
                // scrolling.
                if (!mScaling) {
                    // 如果没有放大或者恢复动画的情况下，处于顶部，记录位置！
                    if (getScrollY() == 0) {
                        // y is reset on every move at the top, so the first such move gives a
                        // distance of 0, which already counts as a pull.
                        y = event.getY();
                    } else {
                        break;
                    }
                }
                // orignSpace 根据滑动距离拉伸距离
                int orignSpace = (int) ((event.getY() - y) * mScaleRatio);
                // With mScaleRatio 0.4, a drag of 100 px down gives 40 and is consumed. Dragging
                // 10 px up gives -4 and falls through to scrolling. The int cast truncates, so an
                // upward drift of 2 px gives 0 and is still consumed.
                if (orignSpace >= 0) {
                    mScaling = true;
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // The 600 threshold applies to the raw finger distance, not the scaled value; with
                // ratio 0.4, that is 240 scaled pixels.
                if (mScaling && event.getY() - y > 600 && (onScrollChangeListener != null)) {
                    onScrollChangeListener.OnScrollChange();
                }
                // The pull state is cleared on every release, so the next move must start again at
                // the top.
                mScaling = false;
                break;

        }
        return super.onTouchEvent(event);
    }

    /**
     * 放大倍数
     */
    private void setZoom(float space) {

        // 计算相对初始宽度的放大倍数
        float scale = (float) ((zoomViewWidth + space) / (zoomViewWidth
                * 1.0));

        // With an initial width of 500, a space of 600 gives a scale of 2.2, above the default
        // limit of 2.0, so the call changes nothing. A space of 250 gives 1.5, making the target
        // 750 wide and 1.5 times as tall.
        if (scale > mScaleTimes) {
            return;
        }

        // 第二步:根据ZoomView的params的属性，重新设置zoomView的LayoutParams
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();

        // ZoomView params宽度 = 初始宽度 + 拉伸距离
        params.width = (int) (zoomViewWidth + space);

        // 等比例公式，让zoomView拉伸的时候，高度也需要变化，让其等比能比
        params.height = (int) (zoomViewHeight * ((zoomViewWidth + space) / zoomViewWidth));

        // 第三步..让ZoomView的LayoutParams生效
        ((ViewGroup.MarginLayoutParams) params).setMargins(-(params.width
                - zoomViewWidth) / 2, 0, 0, 0);
        // The negative left margin is half the added width, -125 in the example above, so the
        // target grows evenly to both sides; this requires the parent to give it margin-based
        // layout params.
        zoomView.setLayoutParams(params);
    }


    private OnScrollViewListener onScrollChangeListener;

    public interface OnScrollViewListener {
        void OnScrollChange();
    }

    public void setOnScroll(OnScrollViewListener chang) {
        onScrollChangeListener = chang;
    }

    /*
     * 恢复动画
     */
    private void replyView() {

        // ZoomViewWidth 是在onTouch中获取的
        final float distance = zoomView.getMeasuredWidth() - zoomViewWidth;
        // 设置动画，放大的宽度越大，动画时间越长
        ValueAnimator anim = ObjectAnimator.ofFloat(distance, 0.0F)
                .setDuration((long) (distance * mReplyRatio));
        // The duration grows with the added width; 200 px wider at a ratio of 0.5 gives 100 ms,
        // with each frame passing the shrinking space from 200 down to 0 to setZoom.
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Float) animation.getAnimatedValue());
            }
        });
        anim.start();
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forwards every offset change after super has handled it.
        if (null != onScrollListener) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }
}
