/*
 * Bottom-anchored, non-cancelable dialog that shows the stored account and, about three seconds
 * after creation, dismisses itself and logs in with the account and password saved in LoginPrefs.
 * Creation reads the credentials and stamps popShowTime, then autoLogin posts a delayed task that
 * calls pop, firing the DialogDismissCallback and dismissing. The task then starts the network
 * login unless the user tapped change account first. Server success stores the session through
 * LoginResultHandler and reports the token to the CoreData listener; failure clears a wrong
 * password, reports the message and reopens the login screen through the main-thread handler.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.model.login.LSUser;
import com.fenterex.lib.moudle.login.result.LoginResultHandler;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.navigation.ActivityLauncher;
import com.fenterex.lib.network.ApiClient;
import com.fenterex.lib.network.HttpCallback;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.NetworkUtils;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.utils.UserStore;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import org.json.JSONObject;

import java.util.List;

public class FastLogDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private TextView tipsText;
    private DialogDismissCallback dismissListener;
    private View changeAccountBtn;
    private long popShowTime;
    /**
     * Milliseconds between creating the dialog and the automatic dismiss and login: 3 * 1000 =
     * 3000.
     */
    private long popDismissThreshold = 3 * 1000;       //自动关闭时长间隔
    private Dialog dialog;
    /**
     * Raised by the change-account tap; the delayed task reads it after dismissing and skips the
     * login when it is set.
     */
    boolean isChangeAccount = false;


    public FastLogDialog(@NonNull Context context) {
        super(context, ResUtils.getStyle(context, "LSDialogStyle.Common"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * The listener is invoked by pop just before dismissing, on both the no-network path and the
     * delayed auto-login path.
     */
    public void setDismissListener(Dialog dialog, DialogDismissCallback dismissListener) {
        this.dialog = dialog;
        this.dismissListener = dismissListener;
    }


    private void initView() {
        Logger.w("进入了快速登录");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        rootView = LayoutInflater.from(getContext()).inflate(ResUtils.getLayout(getContext(), "ls_view_fast_login"), null, false);
        tipsText = (TextView) findView("text_fastlogin_tips");
        changeAccountBtn = findView("btn_fastlogin_change_account");
        changeAccountBtn.setOnClickListener(this);
        final String account = LoginPrefs.getAccount(getContext());
        final String password = LoginPrefs.getLoginPwd(getContext());
        tipsText.setText(account);
        // Stamped before autoLogin, which measures elapsed time from it to size the delay.
        popShowTime = System.currentTimeMillis();
        autoLogin(getContext(), account, password);
        isChangeAccount = false;
    }

    private View findView(String id) {
        return rootView.findViewById(ResUtils.getId(getContext(), id));
    }

    @Override
    public void onClick(View v) {
        if (v == changeAccountBtn) {
            isChangeAccount = true;
            if (isShowing()) {
                dismiss();
            }
            // The login screen opened here replaces the automatic login, since the flag set above
            // makes the pending task skip it.
            ActivityLauncher.startLoginRegister(getContext(), LoginRegisterActivity.STATE_LOGIN);
        }
    }


    final void pop() {
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
        dismiss();
    }

    /**
     * Message 0 opens the login/register screen in login state; the failure path sends it 300 ms
     * after the dialog has already dismissed.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ActivityLauncher.startLoginRegister(getContext(), LoginRegisterActivity.STATE_LOGIN);
            }
        }
    };


    private void autoLogin(final Context context, final String account, final String password) {
        // Both stored values must be non-empty; otherwise only a toast is shown and no task is
        // posted, so neither pop nor the dismiss callback is reached from here.
        if (!"".equals(account) && !"".equals(password)) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.toast(context, "网络连接异常,请稍后重试!");
                pop();
                return;
            }

            Logger.w("开始调用自动登录");
            // delay is the time since initView stamped popShowTime, normally a few milliseconds;
            // with delay = 5 the task runs after 3000 - 5 = 2995 ms. When delay has already
            // reached the threshold, nothing is posted.
            long delay = System.currentTimeMillis() - popShowTime;
            if (delay < popDismissThreshold) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // pop runs before the login request, so the dialog is gone whatever the
                        // server answers.
                        pop();
                        if (!isChangeAccount) {
                            try {
                                //自动登录
                                ApiClient.getInstance().login(context, account, password, new HttpCallback() {
                                    @Override
                                    public void callback(String result) {
                                        JSONObject json = null;
                                        try {
                                            json = new JSONObject(result);
                                            int code = json.getInt("code");
                                            String msg = json.getString("msg");
                                            if (code == 0) {
                                                // data arrives as a string holding JSON and is
                                                // parsed a second time; user and url stay empty when
                                                // absent.
                                                JSONObject data = new JSONObject(json.getString("data"));
                                                String user = "";
                                                if (data.has("user"))
                                                    user = data.getString("user");
                                                String url = "";
                                                if (data.has("url"))
                                                    url = data.getString("url");
                                                //处理登录数据
                                                LoginResultHandler.processLoginData(context, user, account, password, false);
                                                //解析公告
                                                LoginResultHandler.handleNoticeConfig(context, url);
                                                // The success report carries whatever token
                                                // LoginPrefs holds after the two handlers above have
                                                // run.
                                                CoreData.getInstance().getListener().login(LSListener.CODE_LOGIN_SUCCSSE, LoginPrefs.getToken(context));
                                                return;
                                            } else {
                                                Logger.w("自动登录失败：" + msg);
                                                // Only the exact message checked in forgotPwdToData
                                                // clears the saved password; other failures leave
                                                // stored credentials unchanged.
                                                forgotPwdToData(msg, context, account);
                                                Logger.w("登录失败，弹出登录页面");
                                                handler.sendEmptyMessageDelayed(0, 300);
                                                CoreData.getInstance().getListener().login(LSListener.CODE_LOGIN_FAIL, msg);
                                            }

                                        } catch (Exception e) {
                                            // A parse error, such as a missing code or msg field,
                                            // reports failure to the listener but does not reopen
                                            // the login screen.
                                            e.printStackTrace();
                                            Logger.w("登录异常：" + e.toString());
                                            CoreData.getInstance().getListener().login(LSListener.CODE_LOGIN_FAIL, e.toString());
                                        }
                                    }
                                });
                            } catch (Exception ex) {
                                // An exception thrown while starting the request is only printed;
                                // no listener report or login screen follows.
                                ex.printStackTrace();
                                return;
                            }

                        }
                    }
                }, popDismissThreshold - delay);
            }

        } else {
            ToastUtil.toast(context, "请输入正确的帐号和密码。");
        }
    }


    final void forgotPwdToData(String msg, Context context, String account) {
        //密错处理逻辑
        if (msg.contentEquals("密码错误!")) {
            String appname = "";
            String uid = "";
            String phone = "";
            Logger.w("开始处理自动登录密码错误的数据");
            LoginPrefs.setLoginPwd(context, "");
            CoreData.getInstance().setLogin(false);
            List<LSUser> users = UserStore.readUsers(context);
            if (null != users) {
                for (int i = 0; i < users.size(); i++) {
                    // Every stored entry for the account is removed; when several match, the
                    // fields of the last one are kept for the replacement.
                    if (users.get(i).getAccount().equals(account)) {
                        Logger.w("删除本地帐号");
                        phone = users.get(i).getPhone();
                        appname = users.get(i).getAppname();
                        uid = users.get(i).getUid();
                        UserStore.removeUser(context, account);
                    }
                }
            }

            // The entry is saved again with an empty password, keeping phone, appname and uid from
            // a match, or empty strings when no stored user matched.
            LSUser newUser = new LSUser();
            newUser.setAccount(account);
            newUser.setPhone(phone);
            newUser.setAppname(appname);
            newUser.setUid(uid);
            newUser.setPassword("");
            UserStore.saveUser(context, newUser);
        }

    }

    public interface DialogDismissCallback {
        public void onDismiss();
    }

}
