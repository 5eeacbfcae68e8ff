/*
 * Handles the account-login screen's taps. It shows the saved-account dropdown, switches tabs, and
 * opens the help and forgot-password web pages. Before a login it checks the typed account, the
 * password and the network, then hands them to LoginManager. A login shows a progress dialog that
 * cannot be cancelled; it is kept in a field, reused on later attempts and passed along with the
 * activity. The login also queues a delayed message to TimeoutHandler, which reads the same field
 * to dismiss that dialog.
 */
package com.fenterex.lib.moudle.login.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.moudle.login.LoginManager;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.moudle.login.view.popview.AccountPopup;
import com.fenterex.lib.navigation.ActivityLauncher;
import com.fenterex.lib.utils.NetworkUtils;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.ProgressDialog;

public class AccountLoginPresenter {
    private Context context;
    private AccountPopup popWindow;
    private LoginRegisterActivity activity;
    /**
     * Package-private so TimeoutHandler can reach it; it stays null until the first login attempt.
     */
    ProgressDialog progressDialog;

    /**
     * Built with a reference to this presenter so the timeout can reach progressDialog. A plain
     * Handler binds to the constructing thread's Looper, so the presenter must be created on a
     * thread that has one.
     */
    Handler handler = new TimeoutHandler(this);

    public AccountLoginPresenter(Context context, LoginRegisterActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 显示账号下拉框点击事件
     *
     * @param popWindowView 下拉框绑定视图
     * @param username_bg 账号Edit 背景视图
     * @param password_bg 密码Edit 背景视图
     * @param popWindow_img 下拉框额Bg视图
     * @param usernameLay 下拉框所在布局
     */
    public void showPopView(View popWindowView, EditText username_bg,
            EditText password_bg, ImageView popWindow_img,
            final View usernameLay) {

        // A new popup is built on each call and replaces the earlier reference before being handed
        // the anchor and input views.
        popWindow = new AccountPopup(context);
        popWindow.toggle(popWindowView, username_bg, password_bg, popWindow_img,
                usernameLay);
    }

    /**
     * 切换登录注册Tab
     *
     * @param loginRegisterActivity 当前的Activity
     * @param switchTag 切换登录注册标记
     */
    public void switchTab(LoginRegisterActivity loginRegisterActivity,
            int switchTag) {
        loginRegisterActivity.switchView(switchTag);
    }

    /**
     * 登录按钮点击事件
     *
     * @param username_bg 账号输入框View
     * @param password_bg 密码输入框View
     */
    public void loginWithAccount(EditText username_bg, EditText password_bg) {
        String username = username_bg.getText().toString();
        String password = password_bg.getText().toString();

        // The checks run in order: account, then password, then network. The first one that fails
        // shows a toast and returns before any dialog appears or any request is made.
        if ("".equals(username) || username == "") {
            ToastUtil.toast(context, "请输入账号");
            return;
        }
        if ("".equals(password) || password == "") {
            ToastUtil.toast(context, "请输入密码");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.toast(context, "网络连接异常,请稍后重试!");
            return;
        }

        // The dialog must exist before the call below so the same instance can be handed to
        // LoginManager with the activity.
        showLoadingDialog();

        LoginManager.getInstance().login(context, username, password, activity, progressDialog);
    }

    /**
     * 忘记密码点击事件
     *
     * @param accountText 账号栏中输入的字符文本
     */
    public void openForgetPassword(String accountText) {
        // The typed account is URL-encoded and added as the account query parameter, so "a b"
        // becomes ?account=a%20b. The whole URL then passes through ApiUrls.identity before the
        // page opens.
        ActivityLauncher.openWebPage(
                context,
                "忘记密码",
                ApiUrls.identity(
                        ApiUrls.forgetPwdUrl + "?account=" + Uri.encode(accountText)));

    }

    /**
     * 问题界面点击事件
     */
    public void showQuestionPage() {
        ActivityLauncher.openWebPage(context, "问题", ApiUrls.helpUrl);
    }

    /**
     * Shows the shared dialog, then queues a what=0 message for 10000 ms later. Each call queues
     * one more message, and each one that arrives makes TimeoutHandler dismiss the dialog whether
     * or not the login has finished.
     */
    private void showLoadingDialog() {
        // Created once and reused, so the loading message is only set the first time.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("登录中...");
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        // dismiss the dialog after 10 seconds
        handler.sendEmptyMessageDelayed(0, 10000L);
    }
}
