/*
 * Shows the newly registered account and password read from LoginPrefs and lets the user enter the
 * game. Pressing the button starts a worker thread running EnterGameRunnable, which hides the
 * keyboard and sends message 0 to handler; RegisterSuccessHandler then reports the login and
 * finishes the activity. The handler is bound to the looper of the thread that constructs the
 * view, so its work runs there rather than on the worker.
 */
package com.fenterex.lib.moudle.login.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterex.lib.utils.InputUtils;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.fenterex.lib.views.weidgets.ProgressDialog;

public class RegisterSuccessView extends LinearLayout implements View.OnClickListener {

    Context context;
    View contentView;
    private Button enterGameButton;
    private TextView accountInfo;
    private TextView pwdInfo;
    private static ProgressDialog progressDialog = null;
    private Runnable enterGameRunnable = new EnterGameRunnable(this);
    /**
     * Looper.myLooper() is read during construction, so the view must be built on a thread with a
     * looper, as it is when the activity creates it.
     */
    Handler handler = new RegisterSuccessHandler(this,
            Looper.myLooper());

    LoginRegisterActivity activity;

    public RegisterSuccessView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        if (context instanceof LoginRegisterActivity) {
            activity = (LoginRegisterActivity) context;
        }
        contentView = LayoutInflater.from(getContext()).inflate(ResUtils.getLayout(getContext(), "ls_view_register_success"), this);
        enterGameButton = (Button) contentView.findViewById(ResUtils.getId(getContext(), "btn_enter_game"));
        enterGameButton.setOnClickListener(this);
        accountInfo = (TextView) contentView.findViewById(ResUtils.getId(getContext(), "text_account_info"));
        pwdInfo = (TextView) contentView.findViewById(ResUtils.getId(getContext(), "text_pwd_info"));
        String account = LoginPrefs.getAccount(context);
        String pwd = LoginPrefs.getLoginPwd(context);
        // Both values are read once when the view is built; later preference changes do not update
        // these labels.
        accountInfo.setText("帐号：" + account);
        pwdInfo.setText("密码：" + pwd);
    }

    void hideSoftInput(View view) {
        View rootView = view.getRootView();
        InputUtils.hideSoftInput(context, rootView);
    }

    public void onClick(View view) {
        try {
            if (view == enterGameButton) {
                // Each press starts a new thread, so the click handler returns at once while the
                // keyboard is hidden and the message is sent.
                new Thread(enterGameRunnable).start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
