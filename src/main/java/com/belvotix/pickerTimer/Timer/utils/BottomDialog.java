/*
 * Static helpers that build and show Android dialogs in the library's bottom-dialog style. A
 * dialog is either docked to the bottom at full screen width or centered at a fixed width chosen
 * by SDK level. Every create method stores its dialog in one shared static field, so Dismiss and
 * show act on whichever dialog was created last. Only createCenterPosition also files its dialog
 * in a map keyed by an integer position. The position-based methods then show, hide, cancel or
 * query entries in that map, and Alldismiss empties it.
 */
package com.belvotix.pickerTimer.Timer.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.alltoollib.R;

import java.util.HashMap;
import java.util.Map;

public abstract class  BottomDialog {

    /**
     * Holds the dialog from the most recent create call of any kind and is replaced on every call.
     */
    private static Dialog bottonDialog;
    private static AlertDialog dialog;
    private static Intent intent;
    /**
     * Dialogs keyed by position, where reusing a position overwrites the earlier entry.
     */
    private static Map<Integer,Dialog> map=new HashMap<>();
    public static void Alldismiss(){
        // Only removes the map entries and makes no dismiss call on the dialogs.
        map.clear();
    }
    public static void create(Context context,View view){
        bottonDialog = new Dialog(context,R.style.BottomDialog);
        bottonDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The view must already carry layout params, and its width becomes the full display width
        // in pixels.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        bottonDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bottonDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottonDialog.show();
    }
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 301 px at density 2.0 gives
        // 150.5 + 0.5 = 151.
        return (int) (pxValue / scale + 0.5f);
    }
    public static void createCenterPosition(Context context,View view,int position){
        bottonDialog = new Dialog(context,R.style.BottomDialog);
        bottonDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width by SDK level is 400 below 19, 600 for 19 to 21, and 800 after that.
        if (Build.VERSION.SDK_INT < 19) {
            layoutParams.width=400;
        }else if(Build.VERSION.SDK_INT <=21){
            layoutParams.width=600;
        }else if(Build.VERSION.SDK_INT <=23){
            layoutParams.width=800;
        }else{
            layoutParams.width=800;
        }
        view.setLayoutParams(layoutParams);
        bottonDialog.getWindow().setGravity(Gravity.CENTER);
        bottonDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottonDialog.show();
        map.put(position,bottonDialog);
    }
    public static void createCenter(Context context,View view){
        bottonDialog = new Dialog(context,R.style.BottomDialog);
        bottonDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (Build.VERSION.SDK_INT < 19) {
            layoutParams.width=400;
        }else if(Build.VERSION.SDK_INT <=23){
            layoutParams.width=800;
        }else{
            layoutParams.width=800;
        }
        view.setLayoutParams(layoutParams);
        bottonDialog.getWindow().setGravity(Gravity.CENTER);
        bottonDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottonDialog.show();
    }
    public static void Dismiss(){
        if (bottonDialog.isShowing())
            bottonDialog.dismiss();
    }
    public static boolean isEmtory(int position){
        // True when a dialog is registered for the position, whether or not it is showing.
        return map.get(position)!=null;
    }
    public static boolean isShowPosition(int position){
        Dialog dialog= map.get(position);
        // True only for a registered dialog that is not currently visible; an unknown position
        // gives false.
        return dialog!=null?!dialog.isShowing():false;
    }
    public static void dissmiss(int position){
        // The position must be registered, and the entry stays in the map after it is cancelled.
        map.get(position).cancel();
        map.get(position).dismiss();
    }
    public static void showPosition(int position){
        map.get(position).show();
    }
    public static void dismissPosition(int position){
        // Hides rather than dismisses, so showPosition can show the same dialog again.
        if (map.get(position).isShowing())
            map.get(position).hide();
    }
    public static void show() {
        bottonDialog.show();
    }
}
