/*
 * Forwards the reply to the request sent by LoginManager.register to
 * LoginResultHandler.handleLoginResponse, with empty strings in both credential slots and the
 * final flag set to true.
 */
package com.fenterex.lib.moudle.login;

import android.content.Context;

import com.fenterex.lib.moudle.login.result.LoginResultHandler;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.network.HttpCallback;

class RegisterCallback
        implements HttpCallback {

    final Context context;

    final LoginRegisterActivity activity;

    final LoginManager manager;

    RegisterCallback(LoginManager manager, Context context, LoginRegisterActivity activity) {
        this.manager = manager;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void callback(String responseBody) {
        // The dialog is read from the manager when the reply arrives, not captured, so it is
        // whatever showProgress stored last.
        LoginResultHandler.handleLoginResponse(context, responseBody, "", "", activity, manager.progressDialog, true);
    }
}
