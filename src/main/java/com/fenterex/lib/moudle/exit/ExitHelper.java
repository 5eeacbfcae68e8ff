/*
 * Entry points for exiting: each method posts a runnable to the main looper and returns at once,
 * so callers on any thread get the dialog or the exit later on the UI thread.
 */
package com.fenterex.lib.moudle.exit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenterex.lib.ILSApi;

/**
 * 退出游戏界面
 */

public class ExitHelper {
    /**
     * 弹出退出提示框
     */
    static public void showExitDialog(Context context) {
        new Handler(Looper.getMainLooper()).post(new ExitConfirmRunnable(context));
    }

    static public void exitGame(Context context, ILSApi sqApi) {
        new Handler(Looper.getMainLooper()).post(new ExitGameRunnable(sqApi, context));
    }

    static public void showApiExitDialog(Context context, ILSApi sqApi) {
        new Handler(Looper.getMainLooper()).post(new ApiExitConfirmRunnable(context, sqApi));
    }

}
