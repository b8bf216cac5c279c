/*
 * Connects a UserSeekInfoActivity's view fields and click handlers to views found under a source
 * view, and undoes that wiring in unbind(). The constructor looks up each view by id, requires it
 * to exist and to have the expected type, and stores it in the target's field. For clickable views
 * it also attaches a listener that forwards the tap to a method on the target, and keeps the view
 * in its own field. unbind() clears the target's fields and detaches those listeners, and works
 * only once.
 */
package com.obvovik.client.ui.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.obvovik.commonlib.utils.CCircleImageView;

public class UserSeekInfoActivity_ViewBinding<T extends UserSeekInfoActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind() finishes; null here marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * Each of the numbered view fields holds a view that was given a click listener, so unbind()
     * can later remove that listener.
     */
    private View view2131296435;

    private View view2131296504;

    private View view2131296505;

    private View view2131297460;

    private View view2131296750;

    @UiThread
    public UserSeekInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.photoImg = Utils.findRequiredViewAsType(source, R.id.activity_seek_user_info_photo, "field 'photoImg'", CCircleImageView.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.activity_seek_user_info_nick_name, "field 'nameTxt'", TextView.class);
        // One lookup serves both the field and the listener, and the description names both so
        // that a missing-view error points at each of them.
        view = Utils.findRequiredView(source, R.id.activity_seek_user_info_attention_num, "field 'attentionNumTxt' and method 'attentionNumClick'");
        target.attentionNumTxt = Utils.castView(view, R.id.activity_seek_user_info_attention_num, "field 'attentionNumTxt'", TextView.class);
        view2131296504 = view;
        // ButterKnife's debouncing listener drops further clicks until its reset is posted back,
        // so a fast double tap reaches attentionNumClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.attentionNumClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_seek_user_info_fans_num, "field 'fansNumTxt' and method 'fansNumClick'");
        target.fansNumTxt = Utils.castView(view, R.id.activity_seek_user_info_fans_num, "field 'fansNumTxt'", TextView.class);
        view2131296505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fansNumClick();
            }
        });
        target.signatureTxt = Utils.findRequiredViewAsType(source, R.id.activity_seek_user_info_signature, "field 'signatureTxt'", TextView.class);
        // The follow view is both a field and a click target, the same as the attention and fans
        // counts above.
        view = Utils.findRequiredView(source, R.id.follow, "field 'mFollow' and method 'followClick'");
        target.mFollow = Utils.castView(view, R.id.follow, "field 'mFollow'", TextView.class);
        view2131296750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.followClick();
            }
        });
        // The VIP badge is only a field, so no listener is attached and no reference to it is kept
        // here.
        target.mIsVip = Utils.findRequiredViewAsType(source, R.id.is_vip, "field 'mIsVip'", ImageView.class);
        // The back and send-message views get a listener but no field, so these stored references
        // are the only way for unbind() to reach them. Their ids are the ones the activity's @OnClick
        // methods name.
        view = Utils.findRequiredView(source, R.id.activity_seek_user_info_back, "method 'backClick'");
        view2131296435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_seek_user_info_chat_send, "method 'sendMessageClick'");
        view2131297460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMessageClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() call fails here because the first call set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.photoImg = null;
        target.nameTxt = null;
        target.attentionNumTxt = null;
        target.fansNumTxt = null;
        target.signatureTxt = null;
        target.mFollow = null;
        target.mIsVip = null;

        // These fields cannot be null here, since the constructor throws if any required view is
        // missing.
        view2131296504.setOnClickListener(null);
        view2131296504 = null;
        view2131296505.setOnClickListener(null);
        view2131296505 = null;
        view2131296750.setOnClickListener(null);
        view2131296750 = null;
        view2131296435.setOnClickListener(null);
        view2131296435 = null;
        view2131297460.setOnClickListener(null);
        view2131297460 = null;

        // Cleared last so that the guard above rejects any later call.
        this.target = null;
    }
}
