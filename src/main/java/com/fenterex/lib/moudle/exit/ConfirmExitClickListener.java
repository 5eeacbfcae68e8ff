/*
 * Confirm handler for the plain exit dialog: instead of using an ILSApi, it calls exit() on the
 * listener held by CoreData.
 */
package com.fenterex.lib.moudle.exit;

import android.content.DialogInterface;

import com.fenterex.lib.CoreData;

/**
 * 退出游戏界面
 */

class ConfirmExitClickListener implements DialogInterface.OnClickListener {
    final ExitConfirmRunnable runnable;

    ConfirmExitClickListener(ExitConfirmRunnable runnable) {
        this.runnable = runnable;
    }

    public void onClick(DialogInterface dialog, int which) {
        CoreData.getInstance().getListener().exit();
    }
}
