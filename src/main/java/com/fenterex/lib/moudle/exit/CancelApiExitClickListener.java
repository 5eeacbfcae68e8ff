/*
 * Negative-button handler for the api exit dialog; it closes the dialog and the game keeps
 * running.
 */
package com.fenterex.lib.moudle.exit;

import android.content.DialogInterface;

/**
 * 退出游戏界面
 */

class CancelApiExitClickListener implements DialogInterface.OnClickListener {
    final ApiExitConfirmRunnable runnable;

    CancelApiExitClickListener(ApiExitConfirmRunnable runnable) {
        this.runnable = runnable;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
