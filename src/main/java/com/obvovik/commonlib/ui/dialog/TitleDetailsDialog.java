/*
 * A concrete BaseDialog whose title, optional details and button labels come from the constructors
 * and addDetails. Button labels fall back to the cancel and confirm string resources when null or
 * empty. The left button only closes the dialog; the right button runs the callback first and then
 * closes.
 */
package com.obvovik.commonlib.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.obvovik.commonlib.R;

public class TitleDetailsDialog extends BaseDialog {
    private String details, title, LeftText, RightText;
    private OnClickListener onClickListener;

    public TitleDetailsDialog(Context context, String text, OnClickListener clickListener) {
        super(context);
        title = text;
        onClickListener = clickListener;
    }

    /**
     * Each wider constructor chains to the narrower one, so title and callback are always set
     * before the extra labels.
     */
    public TitleDetailsDialog(Context context, String text, String left, OnClickListener clickListener) {
        this(context, text, clickListener);
        LeftText = left;
    }

    public TitleDetailsDialog(Context context, String text, String left, String right, OnClickListener clickListener) {
        this(context, text, left, clickListener);
        RightText = right;

    }

    /**
     * Has an effect only after the dialog has been shown, since the button views are created in
     * onCreate; before that the call is silently ignored.
     */
    public TitleDetailsDialog setLeftTextColor(int color) {
        if (getmLeftTextView() != null) {
            getmLeftTextView().setTextColor(color);
        }
        return this;
    }

    /**
     * Must be called before the first show, because BaseDialog reads the details only while
     * creating its views.
     */
    public TitleDetailsDialog addDetails(String text) {
        details = text;
        return this;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected String getDetailsText() {
        return details;
    }

    @Override
    protected String getLeftText() {
        if (!TextUtils.isEmpty(LeftText)) {
            return LeftText;
        }
        return getmContext().getResources().getString(R.string.cancel);
    }

    @Override
    protected String getRightText() {
        if (!TextUtils.isEmpty(RightText)) {
            return RightText;
        }
        return getmContext().getResources().getString(R.string.confirm);
    }

    @Override
    protected void leftClick() {
        dismiss();
    }

    @Override
    protected void rightClick() {
        // The callback runs before dismiss, so it can still use the dialog while it is open.
        if (onClickListener != null) {
            onClickListener.setOnClick();
        }
        dismiss();
    }


    public interface OnClickListener {
        void setOnClick();
    }
}
