/*
 * Runs a wheel's fling deceleration as a repeated timer task. Each run moves the wheel's
 * totalScrollY by a step derived from the current speed, slows the speed by 20 and posts
 * MSG_INVALIDATE to the wheel's handler. Once the speed is 20 or less it posts MSG_SCROLL_END
 * once, and later runs do nothing.
 */
package com.belvotix.provinceCitySelect.timetask;

import com.belvotix.provinceCitySelect.WheelView;

import java.util.TimerTask;

public class InertiaTimerTask extends TimerTask {
    float inertiaVelocity;
    final float velocityY;
    final WheelView loopView;
    private boolean stopped;
    public InertiaTimerTask(WheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
        // MAX_VALUE marks the speed as not yet derived; the first run replaces it.
        this.inertiaVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (stopped) {
            return;
        }
        // The starting speed is capped at 2000 and keeps its sign, so -3500 starts at -2000.
        if (inertiaVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    inertiaVelocity = 2000F;
                } else {
                    inertiaVelocity = -2000F;
                }
            } else {
                inertiaVelocity = velocityY;
            }
        }
        // Once the speed is within ±20, the task stops and sends MSG_SCROLL_END instead of another
        // step; the wheel then cancels it on the main thread.
        if (Math.abs(inertiaVelocity) >= 0.0F && Math.abs(inertiaVelocity) <= 20F) {
            stopped = true;
            loopView.handler.sendEmptyMessage(WheelView.MSG_SCROLL_END);
            return;
        }
        // The step is the speed divided by 100, truncated: 2000 gives 20 pixels and 150 gives 1.
        int i = (int) ((inertiaVelocity * 10F) / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - i;
        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            float top = (-loopView.initPosition) * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            if (loopView.totalScrollY - itemHeight * 0.25 < top) {
                top = loopView.totalScrollY + i;
            } else if (loopView.totalScrollY + itemHeight * 0.25 > bottom) {
                bottom = loopView.totalScrollY + i;
            }

            // Beyond an end, the scroll is pinned there and the speed is set to 40 pointing
            // inward; the decrement below leaves 20, so the next run ends the fling.
            if (loopView.totalScrollY <= top) {
                inertiaVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                inertiaVelocity = -40F;
            }
        }
        if (inertiaVelocity < 0.0F) {
            inertiaVelocity = inertiaVelocity + 20F;
        } else {
            inertiaVelocity = inertiaVelocity - 20F;
        }
        loopView.handler.sendEmptyMessage(WheelView.MSG_INVALIDATE);
    }
}
