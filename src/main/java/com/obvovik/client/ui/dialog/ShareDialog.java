/*
 * A bottom-anchored, full-width dialog listing share targets. Tapping the n-th child of the share
 * row reports index n to OnBtnClickListener, and the cancel text closes the dialog. All views and
 * click handlers are set up in the constructor.
 */
package com.obvovik.client.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.obvovik.client.R;

public class ShareDialog extends Dialog {

    private View mContentView;
    private Context mCotext;
    private LinearLayout viewById;
    private OnBtnClickListener onClickListener;

    public void setOnBtnClickListener(OnBtnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ShareDialog(Context context) {
        super(context,R.style.DialogStyle);
        this.mCotext=context;
        initView();
    }

    private void initView() {
        mContentView = LayoutInflater.from(mCotext).inflate(R.layout.share_dialog, null);
        setContentView(mContentView);

        viewById = (LinearLayout)mContentView.findViewById(R.id.linear_share);

        // Handlers are attached once, at construction; children added to the row later get none.
        for (int i = 0; i <viewById.getChildCount() ; i++) {

            // A final copy of i for the anonymous class; the reported index is the child's
            // position in the row, counting from 0.
            final int finalI = i;
            viewById.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it must be set before any share item
                    // is tapped; the dialog stays open after the callback.
                    ShareDialog.this.onClickListener.onBtnClick(finalI);
                }
            });
        }

        Window window = getWindow();  //得到对话框
        window.setGravity(Gravity.BOTTOM); //设置对话框在屏幕下方
        window.setWindowAnimations(R.style.BottomPopAnimation);  //设置对话框弹出/关闭的动画效果
        // Full width, with the height wrapping the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置对话框尺寸

        mContentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
    }


    public interface OnBtnClickListener{
        void onBtnClick(int pos);
    }
}
