package com.belvotix.provinceCitySelect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belvotix.provinceCitySelect.adapter.WheelAdapter;
import com.belvotix.provinceCitySelect.listener.LoopViewGestureListener;
import com.belvotix.provinceCitySelect.listener.OnItemSelectedListener;
import com.belvotix.provinceCitySelect.model.IPickerViewData;
import com.belvotix.provinceCitySelect.timetask.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A wheel of text items: the item on the middle line (between two divider lines) is the current one. A
 * drag turns the wheel, a fling keeps it turning and slowing down (InertiaTimerTask), a tap on an item
 * turns that item to the middle, and the wheel always comes to rest on an item. When it rests on another
 * item than before, the OnItemSelectedListener hears its index. With isLoop the items go round, else the
 * wheel stops at the first and last item.
 * <p>
 * The position is initPosition plus totalScrollY pixels of turning (itemHeight pixels an item); the
 * timer tasks change totalScrollY off the main thread and ask the handler to redraw (MSG_INVALIDATE),
 * to come to rest (MSG_SCROLL_END) and, once at rest, to report the item (MSG_ITEM_SELECTED).
 */
public class WheelView extends View {
    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_SCROLL_END = 2000;
    public static final int MSG_ITEM_SELECTED = 3000;

    /** Items shown at once (odd, so one is in the middle). */
    private static final int VISIBLE_ITEMS = 5;
    private static final int FLING_PERIOD_MS = 5;
    private static final int SMOOTH_PERIOD_MS = 10;

    /** One daemon thread runs the turning of every wheel (one wheel turns at a time under a finger). */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "WheelView");
            thread.setDaemon(true);
            return thread;
        }
    });

    public final Handler handler;
    /** Pixels turned past initPosition; positive turns towards later items. */
    public volatile float totalScrollY;
    public float itemHeight;
    public boolean isLoop;
    public int initPosition;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private volatile ScheduledFuture<?> mFuture;
    private final GestureDetector gestureDetector;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private int textColorCenter = 0xFF333333;
    private int textColorOut = 0xFFAAAAAA;
    private float lineSpacingMultiplier = 2f;
    private int xOffset;
    private int selectedItem;

    private float lastY;
    private float downY;
    private long downTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_INVALIDATE:
                        invalidate();
                        break;
                    case MSG_SCROLL_END:
                        smoothScroll();
                        break;
                    case MSG_ITEM_SELECTED:
                        onItemSettled();
                        break;
                    default:
                        break;
                }
            }
        };
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paintLine.setColor(0xFFDDDDDD);
        paintLine.setStrokeWidth(Math.max(1f, dp(0.5f)));
        setTextSize(18);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(int size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px);
        measureItemHeight();
    }

    /**
     * Moves the text this many dp sideways (positive to the right), e.g. to draw neighbouring wheels'
     * texts apart.
     */
    public void setXoffset(int xoffset) {
        this.xOffset = (int) dp(xoffset);
        invalidate();
    }

    /**
     * An item's height as a multiple of the text's height.
     */
    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            this.lineSpacingMultiplier = multiplier;
            measureItemHeight();
        }
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        invalidate();
    }

    /**
     * Whether the items go round.
     */
    public void setCyclic(boolean cyclic) {
        this.isLoop = cyclic;
        invalidate();
    }

    private void measureItemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // A line of text is at least as tall as the text size, whatever the font reports.
        itemHeight = Math.max(fm.descent - fm.ascent, paintCenter.getTextSize()) * lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    /**
     * Shows these items, the first one current.
     */
    public void setAdapter(WheelAdapter adapter) {
        cancelFuture();
        this.adapter = adapter;
        initPosition = 0;
        selectedItem = 0;
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Makes the item at this index current, without telling the listener.
     */
    public void setCurrentItem(int index) {
        cancelFuture();
        int count = getItemsCount();
        initPosition = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        selectedItem = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The index of the item on the middle line now.
     */
    public int getCurrentItem() {
        return indexAt(Math.round(totalScrollY / itemHeight));
    }

    /**
     * The text of the item on the middle line now ("" without items).
     */
    public String getCurrentItemStr() {
        if (getItemsCount() == 0) {
            return "";
        }
        return textOf(adapter.getItem(getCurrentItem()));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * The index of the item steps items past initPosition: round the wheel with isLoop, else held at the
     * first or last item.
     */
    private int indexAt(int steps) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + steps;
        if (isLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    /**
     * Stops any turning in progress.
     */
    public void cancelFuture() {
        ScheduledFuture<?> future = mFuture;
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
        }
        mFuture = null;
    }

    /**
     * Keeps the wheel turning after a fling of this speed (pixels a second, positive when the finger
     * went down), slowing until it stops; then it comes to rest on an item.
     */
    public void scrollBy(float velocityY) {
        cancelFuture();
        mFuture = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, FLING_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Turns the wheel to the nearest item (within the first and last without isLoop) and rests there.
     */
    public void smoothScroll() {
        int steps = Math.round(totalScrollY / itemHeight);
        smoothScrollTo(steps);
    }

    private void smoothScrollTo(int steps) {
        cancelFuture();
        int count = getItemsCount();
        if (!isLoop && count > 0) {
            steps = Math.max(-initPosition, Math.min(steps, count - 1 - initPosition));
        }
        final float target = steps * itemHeight;
        final AtomicReference<ScheduledFuture<?>> self = new AtomicReference<ScheduledFuture<?>>();
        ScheduledFuture<?> future = EXECUTOR.scheduleWithFixedDelay(new Runnable() {
            private boolean done;

            @Override
            public void run() {
                if (done) {
                    stopSelf();
                    return;
                }
                float left = target - totalScrollY;
                if (Math.abs(left) <= 1f) {
                    totalScrollY = target;
                    done = true;
                    stopSelf();
                    handler.sendEmptyMessage(MSG_INVALIDATE);
                    handler.sendEmptyMessage(MSG_ITEM_SELECTED);
                    return;
                }
                // A tenth of the way each tick, at least a pixel, so it eases in.
                float step = left * 0.1f;
                if (Math.abs(step) < 1f) {
                    step = Math.signum(left);
                }
                totalScrollY = totalScrollY + step;
                handler.sendEmptyMessage(MSG_INVALIDATE);
            }

            private void stopSelf() {
                ScheduledFuture<?> own = self.get();
                if (own != null) {
                    own.cancel(false);
                }
            }
        }, 0, SMOOTH_PERIOD_MS, TimeUnit.MILLISECONDS);
        self.set(future);
        mFuture = future;
    }

    /**
     * At rest: counts the position from the item now in the middle and reports it if it changed.
     */
    private void onItemSettled() {
        int index = getCurrentItem();
        initPosition = index;
        totalScrollY = 0;
        invalidate();
        if (index != selectedItem) {
            selectedItem = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                downY = lastY;
                downTime = event.getEventTime();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                float scrollY = totalScrollY + dy;
                if (!isLoop) {
                    // Past the first or last item the wheel gives a quarter of an item, then holds.
                    float top = (-initPosition - 0.25f) * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition + 0.25f) * itemHeight;
                    scrollY = Math.max(top, Math.min(scrollY, bottom));
                }
                totalScrollY = scrollY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    boolean tap = Math.abs(event.getRawY() - downY) < touchSlop
                            && event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout();
                    int steps = Math.round(totalScrollY / itemHeight);
                    if (tap && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // The tapped item is turned to the middle line.
                        steps += Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    }
                    smoothScrollTo(steps);
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        float textWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            textWidth = Math.max(textWidth, paintCenter.measureText(textOf(adapter.getItem(i))));
        }
        int desiredWidth = (int) (textWidth + dp(16)) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, paintLine);
        canvas.drawLine(0, lineBottom, getWidth(), lineBottom, paintLine);
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float scroll = totalScrollY;
        int change = (int) Math.floor(scroll / itemHeight);
        float offset = scroll - change * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        float available = getWidth() - getPaddingLeft() - getPaddingRight() - dp(8);
        for (int k = -half; k <= half; k++) {
            int steps = change + k;
            int index = initPosition + steps;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * itemHeight - offset;
            float distance = Math.abs(y - centerY);
            boolean center = distance < itemHeight / 2f;
            Paint paint = center ? paintCenter : paintOuter;
            int color = center ? textColorCenter : textColorOut;
            // Items fade towards the edges of the wheel.
            float fade = Math.max(0.15f, Math.min(1f, 1f - distance / (itemHeight * (half + 0.5f))));
            paint.setColor(color);
            paint.setAlpha((int) (Color.alpha(color) * fade));
            String text = textOf(adapter.getItem(index));
            float textWidth = paint.measureText(text);
            if (textWidth > available && available > 0) {
                // Squeezes a text too long for the wheel rather than cut it.
                paint.setTextScaleX(available / textWidth);
                textWidth = available;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - textWidth) / 2f + xOffset;
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2f, paint);
            paint.setTextScaleX(1f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
