/*
 * Dismisses AccountLoginPresenter's progress dialog when the what=0 message that the presenter
 * queues ten seconds after showing it is delivered.
 */
package com.fenterex.lib.moudle.login.presenter;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
    final AccountLoginPresenter presenter;

    TimeoutHandler(AccountLoginPresenter accountLoginPresenter) {
        this.presenter = accountLoginPresenter;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            this.presenter.progressDialog.dismiss();
        }
    }
}
