/*
 * Shared entry point for payments. startPay shows a non-cancelable progress dialog and submits the
 * order, and PayCallback reads the dialog back from the manager when the reply arrives. One
 * instance is created lazily under a lock on the class.
 */
package com.fenterex.lib.moudle.pay;

import android.content.Context;

import com.fenterex.lib.model.pay.LSOrder;
import com.fenterex.lib.network.ApiClient;
import com.fenterex.lib.utils.DialogUtils;
import com.fenterex.lib.views.weidgets.ProgressDialog;

public class PayManager {
    private static PayManager instance = null;

    ProgressDialog progressDialog;

    private static PayManager createInstance() {
        synchronized (PayManager.class) {
            if (instance == null) {
                instance = new PayManager();
            }
        }
        return instance;
    }

    public static PayManager getInstance() {
        return instance == null ? createInstance() : instance;
    }

    public void startPay(Context context, LSOrder order) {
        // The dialog is created once and reused on later calls, even when a different context is
        // passed.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        DialogUtils.scheduleDismiss(progressDialog);
        ApiClient.getInstance().submitOrder(context, order, new PayCallback(this, context, order));
    }
}
