/*
 * Shows a caller-given layout resource anchored to the bottom of the screen at full width and
 * content height. Separate flags control back-key cancelling and outside-touch dismissal. A
 * listener set before the first show is handed the dialog once, after setContentView, so it can
 * look up and wire views in the layout.
 */
package com.obvovik.commonlib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obvovik.commonlib.R;

public class ButtomDialogView extends Dialog {

    private int view;
    private boolean iscancelable;
    private boolean isBackCancelable;
    public ButtomDialogView(Context context, int layout, boolean cancelable, boolean backCancelable) {
        super(context, R.style.MyDialog);
        view = layout;
        iscancelable = cancelable;
        isBackCancelable = backCancelable;
    }

    private OnTxtClickListener onClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        if (onClickListener!=null){
            onClickListener.setOnClick(this);
        }
        setCancelable(iscancelable);
        // Outside-touch dismissal follows the second constructor flag, while back-key handling
        // follows only the first.
        setCanceledOnTouchOutside(isBackCancelable);
        Window win=getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp=win.getAttributes();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing unless the dialog was built as cancelable.
        if (iscancelable) {
            super.onBackPressed();
        }
    }

    public interface OnTxtClickListener{
        void setOnClick(Dialog mDialog);
    }

    public void setOnTxtClickListener(OnTxtClickListener clickListener){
        onClickListener=clickListener;
    }

}
