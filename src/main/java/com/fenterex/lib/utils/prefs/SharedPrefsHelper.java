/*
 * Thin static wrappers that put and get String, boolean and int values in the private preference
 * file named "link_prefs", the single store used by LoginPrefs. Each call looks the file up again
 * from the given Context, so no instance is kept here and any Context of the app reaches the same
 * data.
 */
package com.fenterex.lib.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存工具类
 *
 */
public class SharedPrefsHelper {

    /**
     * 保存字符串
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("link_prefs", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread before returning, so a later get sees
        // the value; its boolean success result is ignored.
        editor.commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("link_prefs", Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * 保存Boolean
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("link_prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("link_prefs", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * 保存整型
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("link_prefs", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences("link_prefs", Context.MODE_PRIVATE).getInt(key, defValue);
    }


}
