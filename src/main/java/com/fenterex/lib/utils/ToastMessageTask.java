/*
 * Runnable that shows the given message as a short toast through the application context of the
 * given context. It must run on a thread with a Looper, because Toast.makeText needs one.
 */
package com.fenterex.lib.utils;

import android.content.Context;
import android.widget.Toast;

final class ToastMessageTask implements Runnable {
    final Context context;
    final String message;

    ToastMessageTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context.getApplicationContext(), message , Toast.LENGTH_SHORT).show();
    }
}
