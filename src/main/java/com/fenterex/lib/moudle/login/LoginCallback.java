/*
 * Receives the reply to a password login and hands it, together with the account, password, login
 * screen and progress dialog captured when the request was sent, to
 * LoginResultHandler.handleLoginResponse with the final flag set to false.
 */
package com.fenterex.lib.moudle.login;

import android.content.Context;

import com.fenterex.lib.moudle.login.result.LoginResultHandler;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.network.HttpCallback;
import com.fenterex.lib.views.weidgets.ProgressDialog;

class LoginCallback
        implements HttpCallback {

    final Context context;

    final String username;

    final String password;

    final LoginRegisterActivity activity;

    final ProgressDialog dialog;

    final LoginManager manager;

    LoginCallback(LoginManager manager, Context context, String username, String password, LoginRegisterActivity activity, ProgressDialog dialog) {
        this.manager = manager;
        this.context = context;
        this.username = username;
        this.password = password;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void callback(String responseBody) {
        // The HTTP callback delivers only the body, so these captured fields are what ties the
        // reply back to the screen and the caller's dialog.
        LoginResultHandler.handleLoginResponse(context, responseBody, username, password, activity, dialog, false);
    }
}
