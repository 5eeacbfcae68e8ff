/*
 * Negative-button handler for the listener-based exit dialog; cancelling closes the dialog without
 * exiting.
 */
package com.fenterex.lib.moudle.exit;

import android.content.DialogInterface;

/**
 * 退出游戏界面
 */

class CancelExitClickListener implements DialogInterface.OnClickListener {
    final ExitConfirmRunnable runnable;

    CancelExitClickListener(ExitConfirmRunnable runnable) {
        this.runnable = runnable;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
