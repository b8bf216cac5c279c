/*
 * Opens a year-month-day picker dialog preset to a given time, or to the current time when the
 * timestamp is 0, and writes the chosen date into a TextView. Both public overloads funnel into
 * getTimePickerView, which builds, presets and shows the dialog.
 */
package com.obvovik.commonlib.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvotix.pickerTimer.Timer.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YMDTimeShow {
    /**
     * 弹出时间选择对话框。当timeStamp时间戳为0L时。使用当前时间
     * @param context 上下文
     * @param timeTv dataTime存放日期的TextView
     */
    public static void setTimePop(Context context, final TextView timeTv) {
        // A timestamp of 0L tells the overload below to keep the current time.
        setTimePop(context, timeTv, 0L);
    }

    public static void setTimePop(Context context, final TextView dateTime, long timeStamp) {

        // Calendar.getInstance starts at the current moment, which is kept when timeStamp is 0.
        Calendar selectedDate = Calendar.getInstance();
        if (0L != timeStamp) {
            selectedDate.setTimeInMillis(timeStamp);
        }

        getTimePickerView(context, dateTime, selectedDate);
    }

    /**
     * 显示时间选择控件，并显示已选日期。
     * @param context 上下文
     * @param dateTime TextView  存放onTimeSelect的日期的控件
     * @param selectedDate  已选择的日期
     * @return TimePickerView TimePickerView 时间的选择控件
     */
    private static TimePickerView getTimePickerView(Context context,
                                             final TextView dateTime, Calendar selectedDate) {
        TimePickerView pvTime = new TimePickerView.Builder(context,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {// 选中事件回调
                        // A new formatter is made for each selection, and MM and dd pad month and
                        // day to two digits.
                        SimpleDateFormat timeSdf = new SimpleDateFormat("yyyy年MM月dd日");
                        String time = timeSdf.format(date);
                        dateTime.setText(time);
                    }
                }).setIsThreeMonth(false).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消").setSubmitText("确定").setContentSize(15).setTitleSize(20)
                .setOutSideCancelable(true).isCyclic(true).setTextColorCenter(0xFF000000)// 设置选中项的颜色
                .setTitleColor(0xFF000000)// 标题文字颜色
                .setSubmitColor(0xFFFFFFFF)// 确定按钮文字颜色
                .setLineSpacingMultiplier(3f)//设置两横线之间的间隔
                .setSubmitHeight(45)//设置确定  取消按钮 的高度
                .setDate(selectedDate)
                .isCenterLabel(false)
                .build();
        pvTime.setDate(selectedDate);
        pvTime.show();
        return pvTime;
    }

}
