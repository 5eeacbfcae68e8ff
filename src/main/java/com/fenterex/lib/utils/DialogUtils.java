/*
 * Shows a non-cancelable LSTransDialog for a URL, and arranges for a ProgressDialog to be
 * dismissed ten seconds later. The static progressDialog field is shared with DismissHandler,
 * which reads it only when the delayed message arrives.
 */
package com.fenterex.lib.utils;

import android.content.Context;
import android.os.Handler;

import com.fenterex.lib.views.weidgets.LSTransDialog;
import com.fenterex.lib.views.weidgets.ProgressDialog;

public class DialogUtils {
    static ProgressDialog progressDialog;
    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class.
     */
    static Handler dismissHandler = new DismissHandler();

    public static void showUrlDialog(Context context, String url) {
        // A null or empty URL shows nothing.
        if ((url == null) || ("".equals(url))) {
            return;
        }
        LSTransDialog transDialog = new LSTransDialog(context);
        transDialog.setCancelable(false);
        transDialog.setUrl(url);
        transDialog.show();
    }


    public static void scheduleDismiss(ProgressDialog pd) {
        // This replaces the stored dialog, so each pending message dismisses whichever dialog is
        // stored when it arrives.
        progressDialog = pd;
        dismissHandler.sendEmptyMessageDelayed(0, 10000);
    }
}
