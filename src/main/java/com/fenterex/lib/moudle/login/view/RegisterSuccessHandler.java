/*
 * Completes the register-success flow on the looper it was built with: message 0, posted by
 * EnterGameRunnable from a worker thread, reports a successful login with the saved token and
 * closes the hosting activity.
 */
package com.fenterex.lib.moudle.login.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.utils.prefs.LoginPrefs;

class RegisterSuccessHandler extends Handler {

    final RegisterSuccessView view;

    RegisterSuccessHandler(RegisterSuccessView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    // Reports a successful login with the stored token and closes the activity
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored.
        if (msg.what == 0) {
            CoreData.getInstance()
                    .getListener()
                    .login(LSListener.CODE_LOGIN_SUCCSSE,
                            LoginPrefs.getToken(view.context));
            // activity is null when the view was not created inside LoginRegisterActivity; the
            // login is still reported in that case.
            if (view.activity != null){
                view.activity.finish();
            }
        }
    }
}
