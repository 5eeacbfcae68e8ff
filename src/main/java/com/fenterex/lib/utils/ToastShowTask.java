/*
 * Runnable that shows an already built Toast, so a prepared toast can be posted to a thread with a
 * Looper for display.
 */
package com.fenterex.lib.utils;

import android.widget.Toast;

final class ToastShowTask implements Runnable {
    final Toast toast;

    ToastShowTask(Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.show();
    }
}
