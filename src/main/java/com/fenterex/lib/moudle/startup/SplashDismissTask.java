package com.fenterex.lib.moudle.startup;

class SplashDismissTask implements Runnable {
    final SplashDialog dialog;

    SplashDismissTask(final SplashDialog d) {
        dialog = d;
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
