/*
 * Shows toasts built from the library's own layouts, either a line of text or an image chosen by a
 * numeric type. It also writes info-level log lines under the tag CommonLog.
 */
package com.obvovik.commonlib.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvovik.commonlib.R;

/*普通吐司*/
public class ToastUtil {

    public  static void showToast(Context context, String text) {
        // A Toast built with its constructor needs setView; the text view inside toast_item
        // carries the message.
        Toast toast = new Toast(context);
        // Inflated without a parent, so the layout's root layout parameters are not applied.
        View mView = ((LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_item, null);
        ((TextView) mView.findViewById(R.id.tv_toast_text)).setText(text);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(mView);
        toast.show();
    }
    /**
     * Same toast as showToast, but without setGravity, so the system's default position applies.
     */
    public  static void showBelowToast(Context context, String text) {

        Toast toast = new Toast(context);
        View mView = ((LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_item, null);
        ((TextView) mView.findViewById(R.id.tv_toast_text)).setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(mView);
        toast.show();
    }
    //图片吐司类型
    public  static void showImgTosat(Context context, int type) {

        View view = LayoutInflater.from(context).inflate(R.layout.toast_img_item, null);
        ImageView mToastImg = (ImageView) view.findViewById(R.id.tv_toast_img);
        // Types 1 to 4 each select one image; any other value keeps whatever image toast_img_item
        // sets.
        if (type==1){
            mToastImg.setImageResource(R.mipmap.zhuce_bg_v);
        }
        if (type==2){
            mToastImg.setImageResource(R.mipmap.xiugai_bg_v);
        }

        if (type==3){
            mToastImg.setImageResource(R.mipmap.audit);
        }

        if (type==4){
            mToastImg.setImageResource(R.mipmap.confirm);
        }
        // No setDuration here, so the toast keeps its default duration.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setView(view);
        toast.show();
    }
    /**
     * Logged with Log.i, the same level as the other log helpers.
     */
    public static void logError(String m,String errorCode,String errorDescribe) {
        Log.i("CommonLog",m+"    errorCode = "+errorCode+"     errorDescribe = "+errorDescribe);
    }

    public static void logResult(String m,String result) {
        Log.i("CommonLog",m+"    result = "+result);
    }

    public static void log(String s) {
        Log.i("CommonLog","    result = "+s);
    }
}
