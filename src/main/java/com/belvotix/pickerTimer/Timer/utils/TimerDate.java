/*
 * Classifies a selected date against a current date in whole seconds when the three-month flag is
 * set, and otherwise reports a fixed code. getTime() runs the private comparison helper up to
 * twice: first for a selection beyond ninety days ahead, then for a selection before the current
 * date.
 */
package com.belvotix.pickerTimer.Timer.utils;

import java.util.Date;
import java.util.List;

/**
 * 用途：判断是不是时间
 */

public class TimerDate {
    private Date dateCurrent,dateSelect;
    private boolean isThreeMonth;
    String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
    String[] months_little = { "4", "6", "9", "11" };

    private List<String> list_big;
    private List<String> list_little;
    public TimerDate(Date dateCurrent,Date dateSelect){
        this.dateCurrent=dateCurrent;
        this.dateSelect=dateSelect;
    }
    public TimerDate(Date dateCurrent,Date dateSelect,boolean isThreeMonth){
        this.dateCurrent=dateCurrent;
        this.dateSelect=dateSelect;
        this.isThreeMonth=isThreeMonth;
    }
    /**
     * Returns 2 without the flag. Returns 1 when the selection is more than 7775999 seconds (90
     * days less one second) after the current date, -1 when it is earlier, and 0 otherwise,
     * including equal times.
     */
    public int getTime(){
        if(!isThreeMonth)
           return 2;
        if(getTime(90*24*3600-1, "<"))
            return 1;
        else if (getTime(0, ">")) {
            return -1;
        }
        return 0;
    }
    private boolean getTime(long time, String comparator){
        boolean s=true;
        switch (comparator) {
            case "<":
                // Millisecond times are divided by 1000 before the comparison, so differences
                // under a second are dropped.
                s=dateCurrent.getTime()/1000+time<dateSelect.getTime()/1000;
                break;
            case ">":
                s=dateCurrent.getTime()/1000+time>dateSelect.getTime()/1000;
                break;
            case "=":
                s=dateCurrent.getTime()/1000+time==dateSelect.getTime()/1000;
                break;
            // An unrecognised comparator leaves s at true.
            default:
                break;
        }
        return s;
    }

    /** 返回当月的天数 */
    private int getDays(int iYear, int month) {
        // 传入的month是从0月开始计数的，所以这里要先加1
        if (list_big.contains(String.valueOf(month + 1))) {
            return 31;
        } else if (list_little.contains(String.valueOf(month + 1))) {
            return 30;
        } else {
            // 闰年二月29天，否则28天
            if (((0 == iYear % 4) && (0 != (iYear % 100))) || (0 == iYear % 400)) {
                return 29;
            } else {
                return 28;
            }
        }
    }
    private int getMonth(){
        return getSelectMonth()-getCurrentMonth();
    }
    private int getCurrentMonth(){
        return dateCurrent.getMonth();
    }
    private int getSelectMonth(){
        return dateSelect.getMonth();
    }
}
