/*
 * Connects the store detail screen to its layout. The constructor looks up seven views into the
 * activity's fields and hooks four clickable views to telItemClick, phoneBtnClick,
 * mapRelativeClick and shareClick, keeping each clicked view so unbind can later detach its
 * listener. unbind must run only once; it nulls the fields, removes the listeners and then drops
 * the target.
 */
package com.obvovik.client.ui.activity.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.youth.banner.Banner;

public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
    protected T target;

    /**
     * These four views are kept only so unbind can remove their listeners; the phone layout's view
     * is the one stored in view2131296534.
     */
    private View view2131296533;
    private View view2131296530;
    private View view2131296536;
    private View view2131296534;

    @UiThread
    public ShopDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Every lookup is required, so the layout must contain each id with the stated view type.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.activity_shop_details_banner, "field 'mBanner'", Banner.class);
        target.mStoreName = Utils.findRequiredViewAsType(source, R.id.activity_shop_detail_store_name, "field 'mStoreName'", TextView.class);
        target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.activity_shop_detail_address_txt, "field 'mAddressTxt'", TextView.class);
        target.mMobileTxt = Utils.findRequiredViewAsType(source, R.id.activity_shop_detail_phone_txt, "field 'mMobileTxt'", TextView.class);
        target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.activity_shop_details_mobile, "field 'mPhoneTxt'", TextView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.activity_shop_detail_store_tag_layout, "field 'tagLayout'", LinearLayout.class);
        // The phone layout is both a field and a click target, so it is found once as a plain
        // View, cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.activity_shop_detail_phone_layout, "field 'phoneLayout' and method 'telItemClick'");
        target.phoneLayout = Utils.castView(view, R.id.activity_shop_detail_phone_layout, "field 'phoneLayout'", RelativeLayout.class);
        view2131296534 = view;
        // Each listener is a debouncing one that forwards to the activity's handler; target is
        // final so the anonymous listeners can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.telItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_shop_detail_phone_call_btn, "method 'phoneBtnClick'");
        view2131296533 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.phoneBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_shop_detail_address_layout, "method 'mapRelativeClick'");
        view2131296530 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mapRelativeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_shop_detail_share_btn, "method 'shareClick'");
        view2131296536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind stops here with an exception, before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBanner = null;
        target.mStoreName = null;
        target.mAddressTxt = null;
        target.mMobileTxt = null;
        target.mPhoneTxt = null;
        target.tagLayout = null;
        target.phoneLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the unbound activity.
        view2131296534.setOnClickListener(null);
        view2131296534 = null;
        view2131296533.setOnClickListener(null);
        view2131296533 = null;
        view2131296530.setOnClickListener(null);
        view2131296530 = null;
        view2131296536.setOnClickListener(null);
        view2131296536 = null;

        this.target = null;
    }
}
