/*
 * Builds a confirm-style dialog from a shared layout: a title, an optional details line and two
 * clickable buttons, with every string supplied by abstract hooks in subclasses. The layout is
 * inflated and bound only in onCreate. Until the dialog has been shown once, the TextView getters
 * therefore return null. Taps on the two buttons are routed to leftClick or rightClick.
 */
package com.obvovik.commonlib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvovik.commonlib.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private TextView mTitleTextView;

    private TextView mLeftTextView;

    private TextView mRightTextView;

    private TextView base_dialog_details;

    private View mContentView;




    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        mContext = context;
    }

    protected abstract String getDetailsText();
    protected abstract String getTitleText();

    protected abstract String getLeftText();

    protected abstract String getRightText();

    protected abstract void leftClick();

    protected abstract void rightClick();

    public Context getmContext() {
        return mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Called from onCreate, so the hooks run when the dialog is first created, not when it is
        // constructed; subclass fields they read must be set before show.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.base_dialog, null);
        mTitleTextView = mContentView.findViewById(R.id.base_dialog_title);
        mLeftTextView = mContentView.findViewById(R.id.base_dialog_cancel);
        mRightTextView = mContentView.findViewById(R.id.base_dialog_confirm);
        base_dialog_details = mContentView.findViewById(R.id.base_dialog_details);
        // The details view becomes visible only for non-empty text; for null or empty text it
        // keeps whatever visibility the layout gives it.
        if(!TextUtils.isEmpty(getDetailsText())){
            base_dialog_details.setVisibility(View.VISIBLE);
            base_dialog_details.setText(getDetailsText());
        }
        mTitleTextView.setText(getTitleText());
        mLeftTextView.setText(getLeftText());
        mRightTextView.setText(getRightText());
        mLeftTextView.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        setContentView(mContentView);
    }

    @Override
    public void onClick(View view) {
        // Compares by identity against the two bound buttons; clicks from any other view are
        // ignored.
        if (view == mLeftTextView) {
            leftClick();
        } else if (view == mRightTextView) {
            rightClick();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public TextView getmTitleTextView() {
        return mTitleTextView;
    }

    public TextView getmRightTextView() {
        return mRightTextView;
    }

    public TextView getmLeftTextView() {
        return mLeftTextView;
    }
}
