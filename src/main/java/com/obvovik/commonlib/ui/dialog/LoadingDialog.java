/*
 * A non-cancelable loading dialog that plays a GIF at the screen centre, optionally over a visible
 * backdrop view. Everything is built in the constructor. Closing through dismissLoadingDialog
 * reports DISMISS_REASON_NORMAL to the listener. Releasing the back key reports
 * DISMISS_REASON_BACK but does not close the dialog, because it is not cancelable and the key
 * listener returns false.
 */
package com.obvovik.commonlib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.obvovik.commonlib.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @Description 加载弹窗
 */
public class LoadingDialog extends Dialog {
    public final static int DISMISS_REASON_NORMAL = 0; //正常关闭
    public final static int DISMISS_REASON_BACK = 1; //按返回键关闭
    private GifImageView mScanning;

    public interface EmptyDialogDismissListener {
        void onDismiss(int reason);
    }

    public LoadingDialog(Context context, boolean cover) {
        // A theme id of 0 makes Dialog use the context's default dialog theme; without cover, the
        // DialogNoCover style is used.
        super(context, cover ? 0 : R.style.DialogNoCover);
        View view = LayoutInflater.from(context).inflate(R.layout.common_scanning_dialog, null);
        mScanning = view.findViewById(R.id.dialog_loading);
        try {
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.mipmap.loading);
            gifDrawable.setLoopCount(0);
            gifDrawable.setSpeed(2);
            mScanning.setImageDrawable(gifDrawable);
        } catch (IOException e) {
        }

        // INVISIBLE hides the backdrop but keeps its space in the layout, so the spinner position
        // is the same in both modes.
        view.findViewById(R.id.dialog_bg).setVisibility(cover ? View.VISIBLE : View.INVISIBLE);
        setContentView(view);
        setCancelable(false);
        Window window = getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated view is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        try {
            // Looks up the system title divider by name; if it is not found or any lookup throws,
            // nothing is changed.
            int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerId);
            if (divider != null)
                divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
        }
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_UP is checked, so one back press reports once rather than on both
                // down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (mListener != null) {
                        mListener.onDismiss(DISMISS_REASON_BACK);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Closes first and then notifies, so the listener sees the dialog already dismissed.
     */
    public void dismissLoadingDialog() {
        dismiss();
        if (mListener != null) {
            mListener.onDismiss(DISMISS_REASON_NORMAL);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private EmptyDialogDismissListener mListener;

    public void setEmptyDismissListener(EmptyDialogDismissListener listener) {
        mListener = listener;
    }

}
