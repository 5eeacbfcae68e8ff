/*
 * Static logging helper that writes every message under one tag. Info messages are written in
 * every case, while debug, warning and error messages are written only while
 * GlobalConfig.debugEnabled is true.
 */
package com.fenterex.lib.utils;

import android.util.Log;

import com.fenterex.lib.config.GlobalConfig;

/**
 * <p>描述说明：日志管理工具
 */
public class Logger {

    /**
     * 日志tag
     */
    private static final String TAG = "FenteRex";

    /**
     * 输出常规日志
     */
    public static void i(String msg) {

        privateI(msg);

    }

    /**
     * 输出调试日志
     */
    public static void d(String msg) {

        privateD(msg);

    }

    /**
     * 输出警告日志
     */
    public static void w(String msg) {

        privateW(msg);

    }

    /**
     * 输出错误日志
     */
    public static void e(String msg) {

        privateE(msg);

    }


    private static void privateI(String msg) {
        Log.i(TAG, msg);
    }


    private static void privateD(String msg) {

        if (GlobalConfig.debugEnabled) {
            // Debug messages go out through Log.i, so they appear at info priority.
            Log.i(TAG, msg);
        }
    }


    private static void privateW(String msg) {

        if (GlobalConfig.debugEnabled) {
            Log.w(TAG, msg);
        }
    }


    private static void privateE(String msg) {

        if (GlobalConfig.debugEnabled) {
            Log.e(TAG, msg);
        }
    }
}
