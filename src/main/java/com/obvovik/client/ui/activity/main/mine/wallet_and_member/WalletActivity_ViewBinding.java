/*
 * Connects WalletActivity to its layout for ButterKnife: it sets the balance text field and
 * attaches click listeners that call topUpClick and detailsClick. The two clicked views are kept
 * in fields so that unbind can detach their listeners, which would otherwise keep holding the
 * activity.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the listeners set on these views.
     */
    private View view2131296567;
    private View view2131296566;

    @UiThread
    public WalletActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mWalletTxt = Utils.findRequiredViewAsType(source, R.id.wallet_money, "field 'mWalletTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_wallet_top_up, "method 'topUpClick'");
        view2131296567 = view;
        // ButterKnife's debouncing listener ignores further clicks on any bound view until a
        // posted reset runs, so rapid taps do not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topUpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_wallet_details, "method 'detailsClick'");
        view2131296566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detailsClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWalletTxt = null;

        view2131296567.setOnClickListener(null);
        view2131296567 = null;
        view2131296566.setOnClickListener(null);
        view2131296566 = null;

        this.target = null;
    }
}
