/*
 * Receives the reply to a quick-login password check and forwards it to
 * LoginResultHandler.handleLoginResponse with the final flag set to true.
 */
package com.fenterex.lib.moudle.login;

import android.content.Context;

import com.fenterex.lib.moudle.login.result.LoginResultHandler;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.network.HttpCallback;
import com.fenterex.lib.views.weidgets.ProgressDialog;

class QuickLoginCallback
        implements HttpCallback {

    final Context context;

    final String username;

    final LoginRegisterActivity activity;

    final ProgressDialog dialog;

    final LoginManager manager;

    QuickLoginCallback(LoginManager manager, Context context, String username, LoginRegisterActivity activity, ProgressDialog dialog) {
        this.manager = manager;
        this.context = context;
        this.username = username;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void callback(String responseBody) {
        // Compared with LoginCallback, an empty string fills the slot that LoginCallback uses for
        // the username, and the account fills the slot it uses for the password.
        LoginResultHandler.handleLoginResponse(context, responseBody, "", username, activity, dialog, true);
    }
}
