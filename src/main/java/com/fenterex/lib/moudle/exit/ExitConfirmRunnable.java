/*
 * Builds the plain exit dialog, whose confirm button routes to the CoreData listener's exit();
 * ExitHelper.showExitDialog posts it to the main thread.
 */
package com.fenterex.lib.moudle.exit;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 退出游戏界面
 */

final class ExitConfirmRunnable implements Runnable {
    final Context context;

    ExitConfirmRunnable(Context context) {
        this.context = context;
    }

    public void run() {

        // setCancelable(false) leaves the two buttons as the only way to close the dialog.
        new AlertDialog.Builder(context).setMessage("您确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("确定", new ConfirmExitClickListener(this))
                .setNegativeButton("取消", new CancelExitClickListener(this))
                .show();
    }
}
