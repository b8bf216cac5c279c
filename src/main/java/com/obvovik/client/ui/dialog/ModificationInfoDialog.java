/*
 * A two-button dialog whose buttons forward to two separate callbacks, one for cancel and one for
 * the modification action. The layout is inflated in onCreate, so the buttons exist only after the
 * dialog is first shown. Neither button dismisses the dialog; it stays open unless the callback
 * closes it.
 */
package com.obvovik.client.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvovik.client.R;

public class ModificationInfoDialog extends Dialog implements View.OnClickListener {

    private View mContentView;
    private TextView mTxtCancel, mTxtModification;
    private Context mContext;

    public ModificationInfoDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        mContentView = LayoutInflater.from(mContext)
                .inflate(R.layout.modification_info_dialog, null);
        mTxtCancel = (TextView) mContentView.findViewById(R.id.phone_dialog_cancel);
        mTxtModification = (TextView) mContentView.findViewById(R.id.phone_dialog_confirm);

        mTxtCancel.setOnClickListener(this);
        mTxtModification.setOnClickListener(this);
        setContentView(mContentView);
    }

    @Override
    public void onClick(View v) {
        // Each branch also checks its own listener, so a click on a button with no listener set
        // does nothing.
        if (v == mTxtCancel && listenerDismiss != null) {
            listenerDismiss.OnModificationDismiss();
        }
        if (v == mTxtModification && listener != null) {
            listener.OnModificationPhone();
        }
    }

    /**
     * The setters can be called before or after show, because the listeners are read only when a
     * button is clicked.
     */
    public void setIModifcationInfo(IModificationInfoListener listener) {
        this.listener = listener;
    }

    public void setIModifcationInfoDismiss(IModificationInfoListenerDismiss listenerDismiss) {
        this.listenerDismiss = listenerDismiss;
    }

    /**
     * These fields are public, so callers can also assign them directly instead of using the
     * setters.
     */
    public IModificationInfoListener listener;
    public IModificationInfoListenerDismiss listenerDismiss;

    public interface IModificationInfoListener {
        void OnModificationPhone();
    }

    public interface IModificationInfoListenerDismiss {
        void OnModificationDismiss();
    }
}
