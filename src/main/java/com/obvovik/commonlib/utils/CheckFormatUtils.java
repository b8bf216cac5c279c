package com.obvovik.commonlib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Format checks and today's date in the forms the screens compare against.
 */
public class CheckFormatUtils {
    public static final int PHONE_EMPTY = 0;
    public static final int PHONE_VALID = 1;
    public static final int PHONE_INVALID = 2;

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** {@link #PHONE_EMPTY}, {@link #PHONE_VALID} for a mainland mobile number (11 digits, 13x to 19x), else {@link #PHONE_INVALID}. */
    public static int checkMobilePhone(String phone) {
        if (phone == null || phone.length() == 0) {
            return PHONE_EMPTY;
        }
        return phone.matches("1[3-9]\\d{9}") ? PHONE_VALID : PHONE_INVALID;
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Today's weekday: 星期一 … 星期日. */
    public static String getWeeks() {
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
