/*
 * Calls api.exit(context) when run; ExitHelper.exitGame posts it so the exit happens on the main
 * thread.
 */
package com.fenterex.lib.moudle.exit;

import android.content.Context;

import com.fenterex.lib.ILSApi;

/**
 * 退出游戏界面
 */

final class ExitGameRunnable implements Runnable {
    final ILSApi api;
    final Context context;

    ExitGameRunnable(ILSApi api, Context context) {
        this.api = api;
        this.context = context;
    }

    public void run() {
        api.exit(context);
    }
}
