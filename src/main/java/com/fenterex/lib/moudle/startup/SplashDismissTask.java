/*
 * Dismisses the dialog only if it is still showing, then calls the listener either way, so the end
 * is signalled even after an earlier dismiss.
 */
package com.fenterex.lib.moudle.startup;

class SplashDismissTask implements Runnable {
    final SplashDialog dialog;

    SplashDismissTask(final SplashDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        if (dialog.listener != null) {
            dialog.listener.onSplashEnd();
        }
    }
}
