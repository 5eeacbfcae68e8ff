/*
 * Dismisses the ProgressDialog stored in DialogUtils when a message with what 0 arrives. Other
 * message codes, and the case where no dialog is stored, are ignored.
 */
package com.fenterex.lib.utils;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0 && null != DialogUtils.progressDialog) {
            DialogUtils.progressDialog.dismiss();
        }
    }
}
