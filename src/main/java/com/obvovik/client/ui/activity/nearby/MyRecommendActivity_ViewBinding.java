/*
 * Wires the activity's three tab labels to their views by id, and clears them again on unbind.
 * Utils.findRequiredViewAsType fails if a view is missing or has the wrong type. Because target is
 * nulled after the first unbind, a second call throws IllegalStateException instead of clearing
 * twice.
 */
package com.obvovik.client.ui.activity.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class MyRecommendActivity_ViewBinding<T extends MyRecommendActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyRecommendActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mWaitReview = Utils.findRequiredViewAsType(source, R.id.wait_for_review, "field 'mWaitReview'", TextView.class);
        target.mAlreadyPass = Utils.findRequiredViewAsType(source, R.id.already_passed, "field 'mAlreadyPass'", TextView.class);
        target.mHasRejected = Utils.findRequiredViewAsType(source, R.id.has_been_rejected, "field 'mHasRejected'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWaitReview = null;
        target.mAlreadyPass = null;
        target.mHasRejected = null;

        this.target = null;
    }
}
