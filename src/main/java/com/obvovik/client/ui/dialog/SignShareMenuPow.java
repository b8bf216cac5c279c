/*
 * A drop-down menu with a sign entry, which opens SignActivity, and a share entry, which calls
 * IShareListener. show toggles the menu under an anchor view, and a tap on either entry closes it
 * before acting.
 */
package com.obvovik.client.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obvovik.client.R;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.SignActivity;

public class SignShareMenuPow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View mContentView;

    private ImageView homeSign, homeShare;

    public SignShareMenuPow(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.sign_share_menu_pow, null);
        setContentView(mContentView);
        // Applies wrap-content size, focus and outside-touch dismissal; this runs after
        // setContentView.
        DialogUtils.showSchedulePow(this);

        homeSign = (ImageView)mContentView.findViewById(R.id.home_sign);
        homeShare = (ImageView) mContentView.findViewById(R.id.home_share);

        homeSign.setOnClickListener(this);
        homeShare.setOnClickListener(this);
    }

    public void show(View view) {
        // Calling show again while the menu is open dismisses it, so a single button can both open
        // and close it.
        if (!isShowing()) {
            showAsDropDown(view);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the menu is already gone when the new activity or the share
        // callback runs.
        dismiss();

        if (view == homeSign) {
            context.startActivity(new Intent(context, SignActivity.class));
        }
        // With no listener set, tapping share only closes the menu.
        if (view == homeShare && listener != null) {
            listener.OnShare();
        }
    }


    private IShareListener listener;

    public void setIShareListener(IShareListener listener) {
        this.listener = listener;
    }

    public interface IShareListener {
        void OnShare();
    }
}
