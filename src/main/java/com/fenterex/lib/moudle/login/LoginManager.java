/*
 * Starts the login requests. autoLogin shows a loading dialog when stored credentials and the
 * auto-login setting are present, and otherwise opens the login screen. login, quickLogin and
 * register each send a request through ApiClient with a callback object that carries the request's
 * context and screen, and the reply goes on to LoginResultHandler. getInstance hands out one
 * shared instance, created lazily under a lock on the class. The progressDialog field is set only
 * by showProgress, which register uses, and RegisterCallback reads it back from the manager. login
 * and quickLogin pass the caller's dialog instead.
 */
package com.fenterex.lib.moudle.login;

import android.content.Context;

import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.navigation.ActivityLauncher;
import com.fenterex.lib.network.ApiClient;
import com.fenterex.lib.utils.DialogUtils;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.fenterex.lib.views.weidgets.FastLogDialog;
import com.fenterex.lib.views.weidgets.ProgressDialog;

public class LoginManager {
    private static LoginManager instance = null;

    ProgressDialog progressDialog;

    private static LoginManager createInstance() {
        synchronized (LoginManager.class) {
            if (instance == null) {
                instance = new LoginManager();
            }
        }
        return instance;
    }

    public static LoginManager getInstance() {
        return instance == null ? createInstance() : instance;
    }

    public void autoLogin(Context context) {
        Logger.d("LoginManager-->isUpdateGame=" + RuntimeFlags.isUpdateGame);
        // When RuntimeFlags.isUpdateGame is true, nothing is shown at all.
        if (!RuntimeFlags.isUpdateGame) {
            String account = LoginPrefs.getAccount(context);
            String loginPwd = LoginPrefs.getLoginPwd(context);
            // Only the exact empty string fails these checks, so a null value counts as present.
            // For example, account "u1" with a stored password and auto-login on shows the loading
            // dialog, while a blank password opens the login screen.
            if (!"".equals(account) && !"".equals(loginPwd) && LoginPrefs.isAutoLogin(context)) {
                FastLogDialog loadingDialog = new FastLogDialog(context);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            } else {
                ActivityLauncher.startLoginRegister(context, LoginRegisterActivity.STATE_LOGIN);
            }
        }
    }

    public void quickLogin(Context context, String account, LoginRegisterActivity activity, ProgressDialog progressDialog) {
        DialogUtils.scheduleDismiss(progressDialog);
        ApiClient.getInstance().checkPassword(context, account, new QuickLoginCallback(this, context, account, activity, progressDialog));
    }

    public void login(Context context, String account, String password, LoginRegisterActivity activity, ProgressDialog progressDialog) {
        DialogUtils.scheduleDismiss(progressDialog);
        ApiClient.getInstance().login(context, account, password, new LoginCallback(this, context, account, password, activity, progressDialog));
    }

    public void register(Context context, String account, String loginPwd, LoginRegisterActivity activity) {
        showProgress(context);
        DialogUtils.scheduleDismiss(progressDialog);
        ApiClient.getInstance().loginByToken(context, account, loginPwd, new RegisterCallback(this, context, activity));
    }

    private void showProgress(Context context) {
        // A new dialog replaces the old one whenever the old one is not showing, so a hidden
        // dialog is never shown again.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
