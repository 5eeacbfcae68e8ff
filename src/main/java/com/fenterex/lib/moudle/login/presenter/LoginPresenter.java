/*
 * Handles the quick-login screen. It checks that a password was typed and that the network is up,
 * shows a progress dialog, and passes the password to LoginManager's quick login. It also opens
 * the help and terms pages and switches tabs on request. The dialog is created once, kept in a
 * field and handed to LoginManager with the activity. No timeout is queued here, so nothing in
 * this class dismisses it.
 */
package com.fenterex.lib.moudle.login.presenter;

import android.content.Context;
import android.widget.EditText;

import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.moudle.login.LoginManager;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.navigation.ActivityLauncher;
import com.fenterex.lib.utils.NetworkUtils;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.ProgressDialog;

public class LoginPresenter {
    private Context context;
    private LoginRegisterActivity activity;
    /**
     * Null until the first login attempt and reused afterwards.
     */
    private ProgressDialog progressDialog;


    public LoginPresenter(Context context, LoginRegisterActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 一键登录点击事件
     *
     * @param pwdEditText 密码输入框
     */
    public void login(EditText pwdEditText) {
        String pwd = pwdEditText.getText().toString();

        // Only the password is checked, since no account is passed to quickLogin. An empty field
        // shows a toast and stops before the network check.
        if ("".equals(pwd) || pwd == "") {
            ToastUtil.toast(context, "请输入密码");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.toast(context, "网络连接异常,请稍后重试!");
            return;
        }

        showProgressDialog();

        LoginManager.getInstance().quickLogin(context, pwd, activity, progressDialog);
    }


    /**
     * 问题界面跳转点击事件
     */
    public void showQuestionPage() {
        ActivityLauncher.openWebPage(context, "问题", ApiUrls.helpUrl);
    }

    /**
     * 切换登录注册Tab
     *
     * @param loginRegisterActivity 当前Activity
     * @param switchTag 切换目标
     */
    public void switchTab(LoginRegisterActivity loginRegisterActivity,
            int switchTag) {
        loginRegisterActivity.switchView(switchTag);
    }

    /**
     * 查看服务条款点击事件
     */
    public void showTerms() {
        ActivityLauncher.openWebPage(context, "服务条款", ApiUrls.serverDescUrl);
    }

    /**
     * Builds the non-cancelable dialog on first use, with no message set. It is shown only when
     * not already visible, so repeated taps do not show it twice.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
