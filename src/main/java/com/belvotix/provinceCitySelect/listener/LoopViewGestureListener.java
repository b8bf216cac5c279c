/*
 * Turns fling gestures into wheel scrolling: each fling passes only its vertical velocity to the
 * WheelView's scrollBy and returns true to mark the gesture handled, while other gestures keep the
 * default behaviour.
 */
package com.belvotix.provinceCitySelect.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belvotix.provinceCitySelect.WheelView;

public class LoopViewGestureListener extends GestureDetector
        .SimpleOnGestureListener {
    final WheelView loopView;

    public LoopViewGestureListener(WheelView loopview) {
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                 float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
