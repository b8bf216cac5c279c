/*
 * Dialog in the library's MyDialog style that, once created, shows a supplied view docked to the
 * bottom of the screen. The view is stretched to full width, with height fitted to its content.
 */
package com.belvotix.provinceCitySelect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.alltoollib.R;

/**
 * 用途：底部弹出  选择项 PopupWindow
 */

public class PopupWindow extends Dialog {
    private boolean isBackCancelable;
    private View view;
    private Context context;
    private boolean iscancelable;

    public PopupWindow(Context context, View view, boolean iscancelable, boolean isBackCancelable) {
        super(context,R.style.MyDialog); //这里的style就是对话框的风格,在style中设置
        this.context = context;
        this.view = view;
        this.iscancelable = iscancelable;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(view);//对话框中的layout文件
        // One flag decides both back-key cancelling and cancelling on a touch outside the dialog.
        this.setCancelable(iscancelable);//能否被用户否决
        this.setCanceledOnTouchOutside(iscancelable);//能否点取消以外的地方取消

        //定义窗口的属性
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM); //定义对话框在窗口中的位置
        WindowManager.LayoutParams params = window.getAttributes();//定义特有的属性
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies a horizontal offset of 100 to the window's position relative to its gravity.
        params.x = 100;
        window.setAttributes(params);//为窗口设置这些属性
    }
}
