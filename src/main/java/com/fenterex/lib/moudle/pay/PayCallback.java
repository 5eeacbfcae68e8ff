/*
 * Receives the order-submission reply and lets PayResponseHandler apply it to the order and the
 * shared dialog. It then starts the channel payment through GameCore.sdkapi unless a payment is
 * already marked in progress.
 */
package com.fenterex.lib.moudle.pay;

import android.content.Context;

import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.model.pay.LSOrder;
import com.fenterex.lib.network.HttpCallback;
import com.fenterex.lib.utils.Logger;

class PayCallback
        implements HttpCallback {

    final Context context;

    final LSOrder order;

    final PayManager manager;

    PayCallback(PayManager manager, Context context, LSOrder order) {
        this.manager = manager;
        this.context = context;
        this.order = order;
    }

    @Override
    public void callback(String responseBody) {
        PayResponseHandler.handleResponse(context, responseBody, order, manager.progressDialog);
        // The handler sets this flag when it opens a non-empty trade URL and clears it for an
        // empty one. The SDK pay call then runs with the order fields the handler has already
        // filled in.
        if (!RuntimeFlags.payInProgress) {
            Logger.d("多渠道支付");
            RuntimeFlags.payInProgress = true;
            GameCore.sdkapi.pay(context, order);
        }
    }
}
