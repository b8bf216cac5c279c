/*
 * RecyclerView that can show an empty view in its place when the adapter has no items, and that
 * lets a row slide left to reveal its tv_delete view. Touch handling lives in
 * onInterceptTouchEvent. DOWN records the touched row and its delete view's width, MOVE scrolls
 * the row horizontally between 0 and that width, and UP starts a Scroller animation to fully open
 * or close it, which computeScroll advances frame by frame. mDeleteBtnState links these steps: 0
 * closed, 1 closing, 2 opening, 3 open. While it is 3, the next DOWN closes the row instead of
 * picking one. Sliding stays off until setGroupLeftDelete or setSubLeftDelete is called.
 */
package com.belvotix.recyclerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.example.alltoollib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持recyclerView 添加emptyView属性
 * 支持recyclerView 左右滑动删除
 * 支持RecyclerView配置adapter使事配置emptyView生效
 * <p>
 * 默认布局 不要修改id
 *    item_group_recyclerview
 *    item_sub_recyclerview
 *
 * 传布局必须是带了Id的控件进行传入
 * setGroupLeftDelete  addList 或removeList 添加条目移除条目 删除集合中的条目
 * setSubLeftDelete  与组删除同理
 */
public class ItemRemoveRecyclerView extends RecyclerView {
    private Context mContext;
    private int width;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;

    private View mEmptyView;
    private int mLastX;
    private int mLastY;
    /**
     * The delete view's width, read at DOWN; it limits how far the row may scroll.
     */
    private int mMaxLength;

    private boolean isDragging;
    /**
     * True once a MOVE is judged not to be a row swipe. It is passed to
     * requestDisallowInterceptTouchEvent so that the parent cannot take that gesture.
     */
    private boolean isItemMoving;
    /**
     * Set when UP starts an animation, so that computeScroll updates mDeleteBtnState once the
     * animation ends.
     */
    private boolean isStartScroll;
    private  OnDeleteListener onDeleteListener;

    private int mDeleteBtnState;
    /**
     * Adapter position of the row touched at the last DOWN; it is checked against list before any
     * sliding.
     */
    private int mPosition;
    private int item_type;
    private View mItemLayout;
    private TextView mDelete;

    /**
     * Adapter positions whose rows must not slide, managed through addList and removeList.
     */
    private List<Integer> list=new ArrayList();

    /**
     * The row left open by the last swipe. A DOWN on a different row first scrolls every visible
     * child back to 0.
     */
    View view_index;
    private boolean groupLeftDelete=false;
    private boolean subLeftDelete=false;
    /**
     * Id looked up inside each row to find the delete view; it matches the wrapper layouts.
     */
    private int item_delete = R.id.tv_delete;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ItemRemoveRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mScroller = new Scroller(context, new LinearInterpolator());//"插补器",控制动画的变化速率
        mVelocityTracker = VelocityTracker.obtain();//用于跟踪手指滑动的速率
    }

    public void setEmptyView(View mEmptyView) {
        this.mEmptyView = mEmptyView;
    }

    public void addList(int value) {
        list.add(value);
    }

    public void removeList(int value) {
        // Integer.valueOf makes remove match by value instead of treating the argument as an
        // index.
        list.remove(Integer.valueOf(value));
    }

    public void setGroupLeftDelete() {
        groupLeftDelete = true;
    }

    public void setSubLeftDelete() {
        subLeftDelete = true;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * When positive, the width caps the delete view's maximum width at each later DOWN; the method
     * returns the stored value.
     */
    public int setDeleteWidth(int width) {
        this.width=width;
        return this.width;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter
        // toggles the empty view.
        Adapter<?> oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);//注册adapter数据观察者
        }
        emptyObserver.onChanged();//当设置新的adapter时，调用该方法对emptyView进行显示
    }


    private AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            Adapter<?> adapter = getAdapter();
            if (adapter != null && mEmptyView != null) {
                // With no items, the list itself goes GONE and the empty view is shown, and the
                // reverse happens otherwise. Nothing happens until setEmptyView is called. Only
                // onChanged is overridden, so range notifications do not refresh this.
                if (adapter.getItemCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Claiming the DOWN here stops the list from scrolling or clicking while no row is
        // recorded or a row is open.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            /*没有记录的Item或该Item处于展开状态时消耗该事件*/
            if (mItemLayout == null || mItemLayout.getScrollX() != 0) {
                return true;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        // Every event is fed to the tracker so that UP can compute the fling speed.
        mVelocityTracker.addMovement(e);//滑动过程中增加移动的量

        int x = (int) e.getX();
        int y = (int) e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN://DOWN事件：判断是点中了哪个item,是否删除按钮打开，如果打开则关闭

                // With sliding off for both row kinds, only the coordinates are kept and
                // RecyclerView handles the event as usual.
                if (!groupLeftDelete && !subLeftDelete){
                    mLastX = x;
                    mLastY = y;
                    return super.onInterceptTouchEvent(e);
                }
                getParent().requestDisallowInterceptTouchEvent(isItemMoving);
                if (mDeleteBtnState == 0) {
                    View view = findChildViewUnder(x, y);//触摸位置下子View
                    if (view == null) {
                        return false;
                    }
                    RecyclerView.ViewHolder vh = getChildViewHolder(view);
                    mItemLayout = vh.itemView;
                    /*当第一次有删除按钮打开 剩余的恢复默认值*/
                    if (view_index!=null && view_index!=mItemLayout) {
                        for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).scrollTo(0, 0);
                        }
                        invalidate();
                    }
                    mItemLayout.setClickable(true);
                    mPosition = vh.getAdapterPosition();//获取item 位置
                    item_type = vh.getItemViewType();
                    mDelete = mItemLayout.findViewById(item_delete);
                    if (mDelete != null) {
                        if (width > 0) {
                            mDelete.setMaxWidth(width);
                        }
                        // The reveal distance equals the delete view's current width; it keeps its
                        // previous value when the row has no tv_delete.
                        mMaxLength = mDelete.getWidth();
                    }
                    mLastX = x;
                    mLastY = y;
                    return super.onInterceptTouchEvent(e);
                } else if (mDeleteBtnState == 3) {
                    mScroller.startScroll(mItemLayout.getScrollX(), 0, -mMaxLength, 0, 200);
                    invalidate();
                    mDeleteBtnState = 0;
                    return false;
                }
                // During an open or close animation (states 1 and 2), the DOWN is left alone.
                return false;
            case MotionEvent.ACTION_MOVE://MOVE事件：判断是否移动，如果移动设置相对偏移量;isItemMoving表明正在移动
                if (!groupLeftDelete && !subLeftDelete) break;
                // Rows whose adapter position is in list never slide.
                if (list.size()==0 || !list.contains(mPosition)) {
                    // dx is positive when the finger moves left, which raises the row's scrollX
                    // and reveals the delete view on its right.
                    int dx = mLastX - x;
                    int dy = mLastY - y;
                    mLastX = x;
                    mLastY = y;
                    // The swipe applies when the move is at least as horizontal as it is vertical
                    // and the finger is on the right half of the row, or when the row is already
                    // partly open; && binds before ||.
                    if (Math.abs(dy) <= Math.abs(dx) && x >= mItemLayout.getWidth() / 2 || mItemLayout.getScrollX() > 0) {
                        int currentItemScrollX;
                        if (item_type == 0) {
                            if (groupLeftDelete) {
                                isItemMoving = false;
                                currentItemScrollX = mItemLayout.getScrollX();//当前item滑动的距离
                                if (Math.abs(dx) > Math.abs(dy)) {
                                    // Reaching 0 or below snaps the row shut and reports
                                    // onItemClickCancel. Reaching mMaxLength snaps it fully open,
                                    // reports onItemClick and remembers the row in view_index.
                                    // With mMaxLength 120, scrollX 100 and dx 30, the total is
                                    // 130, which is at least 120, so the row opens.
                                    if (currentItemScrollX + dx <= 0) {
                                        if (onDeleteListener != null) {
                                            onDeleteListener.onItemClickCancel(mDelete,mPosition);
                                        }
                                        mItemLayout.scrollTo(0, 0);
                                        return true;
                                    } else if (currentItemScrollX + dx >= mMaxLength) {
                                        if (onDeleteListener != null) {
                                            onDeleteListener.onItemClick(mDelete,mPosition);
                                        }
                                        if (groupLeftDelete){
                                        mItemLayout.scrollTo(mMaxLength, 0);
                                        }
                                        view_index=mItemLayout;
                                        return true;
                                    }
                                    // Between the two limits, the row follows the finger by dx.
                                    mItemLayout.scrollBy(dx, 0);
                                }
                            }
                        } else {
                            // Child rows (any non-zero view type) follow the same rules, under
                            // subLeftDelete.
                            if (subLeftDelete) {
                                isItemMoving = false;
                                currentItemScrollX = mItemLayout.getScrollX();//当前item滑动的距离
                                if (Math.abs(dx) > Math.abs(dy)) {
                                    if (currentItemScrollX + dx <= 0) {
                                        if (onDeleteListener != null){
                                            onDeleteListener.onItemClickCancel(mDelete,mPosition);
                                        }
                                        mItemLayout.scrollTo(0, 0);
                                        return true;
                                    } else if (currentItemScrollX + dx >= mMaxLength) {
                                        if (onDeleteListener != null){
                                            onDeleteListener.onItemClick(mDelete,mPosition);
                                        }
                                        if (subLeftDelete){
                                        mItemLayout.scrollTo(mMaxLength, 0);
                                        }
                                        view_index=mItemLayout;
                                        return true;
                                    }
                                    mItemLayout.scrollBy(dx, 0);
                                }
                            }
                        }
                    }else {
                        // The move is treated as a list drag: the event is intercepted so the list
                        // scrolls, and the parent is kept from taking it.
                        isItemMoving = true;
                    }
                    //根据是否在移动决定父布局能否拦截touch事件
                    getParent().requestDisallowInterceptTouchEvent(isItemMoving);
                    return isItemMoving;
                }else {
                    break;
                }
            case MotionEvent.ACTION_UP://判断改ACTION_UP移动的距离，决定是否反弹到上一状态
                if (!groupLeftDelete && !subLeftDelete) {
                    mLastX = x;
                    mLastY = y;
                    return super.onInterceptTouchEvent(e);
                }
                if (list.size()==0 || !list.contains(mPosition)){
                // The velocity is measured in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);//1000ms内滑动Pixels像素所达到的速度
                float xVelocity = mVelocityTracker.getXVelocity();
                float yVelocity = mVelocityTracker.getYVelocity();

                int currentScrollX = mItemLayout.getScrollX();
                int endX;
                // A horizontal fling faster than 100 px/s picks the target: leftward (negative)
                // opens the row to mMaxLength, and rightward closes it to 0. Otherwise the row
                // opens if at least half of it is revealed: with mMaxLength 120, scrollX 60 opens
                // and 59 closes.
                if (Math.abs(xVelocity) > 100 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    if (xVelocity <= -100) {//X方向速度足够，且大于Y方向速度，打开删除Item
                        endX = mMaxLength - currentScrollX;
                        mDeleteBtnState = 2;
                    } else if (xVelocity > 100) {//X方向速度足够，且大于Y方向速度，关闭删除Item
                        endX = -currentScrollX;
                        mDeleteBtnState = 1;
                    } else {
                        endX = 0;
                    }
                } else {
                    if (currentScrollX >= mMaxLength/2) {//未达到足够速度，判断当前滑动距离是否超过删除按钮的一半，是否打开删除Item
                        endX = mMaxLength - currentScrollX;
                        mDeleteBtnState = 2;
                    } else if (currentScrollX >= mMaxLength/2) {
                        endX = 0;
                    } else {
                        endX = -currentScrollX;
                        mDeleteBtnState = 1;
                    }
                }
                // startScroll takes a delta, so endX is the distance still to travel, animated
                // over 200 ms and applied in computeScroll.
                mScroller.startScroll(currentScrollX, 0, endX, 0, 200);
                isStartScroll = true;
                getParent().requestDisallowInterceptTouchEvent(false);
                // Clearing the tracker keeps this gesture's motion out of the next fling
                // measurement.
                mVelocityTracker.clear();
                }
                break;
            default:
        }
        // The coordinates are refreshed on every path that falls through to here.
        mLastX = x;
        mLastY = y;
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame moves the recorded row and asks for another draw.
        // Once it ends, a closing animation leaves state 0 and an opening one leaves state 3.
        if (mScroller.computeScrollOffset()) {
            mItemLayout.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();//在UI线程中刷新界面
        } else {
            if (isStartScroll) {
                isStartScroll = false;
                if (mDeleteBtnState == 1) {
                    mDeleteBtnState = 0;
                }
                if (mDeleteBtnState == 2) {
                    mDeleteBtnState = 3;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        isDragging = (state == RecyclerView.SCROLL_STATE_DRAGGING);
    }

    /**
     * 封装删除点击事件接口
     */
    public interface OnDeleteListener {
        /**
         * onItemClick fires when a swipe reaches fully open, and onItemClickCancel when it returns
         * to closed. Both receive the delete view and the row's adapter position.
         */
        void onItemClick(View view,int position);
        void onItemClickCancel(View view,int position);
    }
}
