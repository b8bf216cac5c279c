/*
 * Static access to one private SharedPreferences file, opened lazily from the application context
 * supplied by CommonPlug. Reads fall back to the caller's default. Every write goes through
 * commit, so it is synchronous and reports whether it was stored. commitString keeps a
 * comma-separated, newest-first list under one key, capped by maxImgCount. The no-argument clear
 * blanks the session keys, while the Context variant wipes the whole file.
 */
package com.obvovik.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obvovik.commonlib.CommonPlug;

/**
 * usage:
 * <pre class="prettyprint">
 * PreferencesUtil.commit("key", "value");
 * PreferencesUtil.commit("key", true);
 * PreferencesUtil.getString("key", "");
 * PreferencesUtil.getBoolean("key", false);
 * </pre>
 *
 */
public abstract class PreferencesUtil {
    public final static String TOKEN = "token";
    public final static String IS_SIGN_IN = "IS_SIGN_IN";
    public final static String LOGIN_TYPE = "login_type";
    public final static String USERNAME = "login_username";
    public final static String PASSWORD = "login_password";
    public final static String OPEN_MESSAGE = "OPEN_MESSAGE";
    public final static String TITLE_HEAD = "TITLE_HEAD";
    public final static String STORE_HEAD = "STORE_HEAD";
    /**
     * Shares the key "uid" with UID, so both constants read and write the same entry.
     */
    public final static String STORE_UID = "uid";
    public final static String UID = "uid";
    public final static String STORESTATE = "STORESTATE";
    public static final String PAY_PWD ="PAY_PWD" ;
    public static final String BACKGROUND_IMG ="BACKGROUND_IMG" ;
    public static final String KEY_HAS_GUIDED = "KEY_HAS_GUIDED";



    private static final String CONFIG_FILE_NAME = "share_config";

    private static SharedPreferences mSharePreferences;

    /**
     * Synchronized so that concurrent first calls open the file once; later calls reuse the cached
     * instance.
     */
    private synchronized static SharedPreferences preferences() {
        if (mSharePreferences == null) {
            mSharePreferences = CommonPlug.getAppContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        }
        return mSharePreferences;
    }

    public static String getString(String str, String defaultValue) {
        return preferences().getString(str, defaultValue);
    }

    public static int getInt(String str, int i) {
        return preferences().getInt(str, i);
    }

    public static long getLong(String str, long i) {
        return preferences().getLong(str, i);
    }

    public static boolean getBoolean(String str, boolean d) {
        return preferences().getBoolean(str, d);
    }

    //INT
    public static boolean commit(String key, int value) {
        boolean success = preferences().edit().putInt(key, value).commit();
        return success;
    }

    //string
    public static boolean commit(String key, String value) {
        boolean success = preferences().edit().putString(key, value).commit();
        return success;
    }

    //long
    public static boolean commit(String key, long value) {
        boolean success = preferences().edit().putLong(key, value).commit();
        return success;
    }

    //boolean
    public static boolean commit(String key, Boolean value) {
        boolean success = preferences().edit().putBoolean(key, value).commit();
        return success;
    }

    //特定的string
    public static boolean commitString(String key, String value, int maxImgCount) {
        // With -1 the value is written first; the next branch then finds it stored alone and
        // commits it again, so the key holds only value.
        if (maxImgCount==-1){
            boolean success = preferences().edit().putString(key, value).commit();//空
        }
        // Puts value at the front and removes an earlier copy of it. Stored "a,b,c", value "b",
        // cap 3: the copy is removed, leaving "a,c", and two entries are under the cap, giving
        // "b,a,c". Stored "b,c,d", value "a", cap 3: three entries reach the cap, so the last is
        // dropped, giving "a,b,c".
        if (!TextUtils.isEmpty(preferences().getString(key, null))) {//保存过
            boolean success;
            String mStr = preferences().getString(key, null);
            // contains is a substring test on the whole stored string, so a single stored entry
            // that merely includes value is also replaced by value.
            if (mStr.contains(value)) {//已经保存
               // 重新提交下
               if (!mStr.contains(",")){//单个存贮
                   success = preferences().edit().putString(key, value).commit();//重新提交
                   return success;
               }else {
                   // The key is emptied, then rebuilt entry by entry in the old order, skipping
                   // entries equal to value, with a commit per entry.
                   preferences().edit().putString(key, "").commit();//先为空
                   // 按次序
                   for (int i = 0;i<mStr.split(",").length;i++){
                       if (!value.equals(mStr.split(",")[i])){//擦除相同值
                           if (TextUtils.isEmpty(preferences().getString(key, null))){//空
                               preferences().edit().putString(key, mStr.split(",")[i]).commit();
                           }else {
                               preferences().edit().putString(key, preferences().getString(key, null)+","+mStr.split(",")[i]).commit();
                           }
                       }
                   }
                   mStr = preferences().getString(key, null);
               }
            }
            if (!mStr.contains(",")) {//单个存贮
                success = preferences().edit().putString(key, value + "," + preferences().getString(key, null)).commit();//合并
            } else {//字符串截取
               // At or over the cap, the oldest entry after the last comma is cut off before value
               // is prepended.
               if (mStr.split(",").length>=maxImgCount){
                   success= preferences().edit().putString(key, value + "," +
                           preferences().getString(key, null).substring(0,
                                   preferences().getString(key, null).lastIndexOf(","))).commit();
               }else {
                   success= preferences().edit().putString(key, value + "," +
                           preferences().getString(key, null)).commit();
               }
            }
            return success;
        } else {
            boolean success = preferences().edit().putString(key, value).commit();//空
            return success;
        }
    }

    /**
     * Removes every key in the file, including KEY_HAS_GUIDED, which the no-argument clear keeps.
     */
    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.commit();
    }

    //清除用户信息
    public static void clear() {
        // Keys are overwritten with blank, zero or false values rather than removed, so later
        // reads get these values instead of the caller's default.
        commit(TOKEN, "");
        commit(IS_SIGN_IN, "");
        commit(LOGIN_TYPE, 0);
        commit(USERNAME, "");
        commit(PASSWORD, "");
        commit(OPEN_MESSAGE, false);
        commit(TITLE_HEAD, "");
        commit(STORE_HEAD, "");
        commit(STORE_UID, "");
        commit(UID, "");
        commit(STORESTATE, "");
        commit(PAY_PWD, "");
        commit(BACKGROUND_IMG, "");


    }
}
