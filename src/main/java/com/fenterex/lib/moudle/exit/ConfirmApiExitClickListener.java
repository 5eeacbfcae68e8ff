/*
 * Confirm handler for the api exit dialog: it reads context and api from the runnable that built
 * the dialog.
 */
package com.fenterex.lib.moudle.exit;

import android.content.DialogInterface;

/**
 * 退出游戏界面
 */

class ConfirmApiExitClickListener implements DialogInterface.OnClickListener {
    final ApiExitConfirmRunnable runnable;

    ConfirmApiExitClickListener(ApiExitConfirmRunnable runnable) {
        this.runnable = runnable;
    }

    public void onClick(DialogInterface dialog, int which) {
        ExitHelper.exitGame(runnable.context, runnable.api);
    }
}
