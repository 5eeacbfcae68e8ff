/*
 * Shows an exit confirmation dialog whose confirm button hands off to ExitHelper.exitGame with the
 * stored context and api; cancel only closes the dialog.
 */
package com.fenterex.lib.moudle.exit;

import android.app.AlertDialog;
import android.content.Context;

import com.fenterex.lib.ILSApi;

/**
 * 退出游戏界面
 */

final class ApiExitConfirmRunnable implements Runnable {
    final Context context;
    final ILSApi  api;

    ApiExitConfirmRunnable(Context context, ILSApi api) {
        this.context = context;
        this.api = api;
    }

    public void run() {

        // The dialog is non-cancelable, so back presses and outside taps do nothing; it must run
        // on the UI thread, which ExitHelper.showApiExitDialog arranges.
        new AlertDialog.Builder(context).setMessage("您确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("确定", new ConfirmApiExitClickListener(this))
                .setNegativeButton("取消", new CancelApiExitClickListener(this))
                .show();
    }
}
