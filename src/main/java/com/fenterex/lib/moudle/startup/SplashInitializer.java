/*
 * Runs SDK start-up as a lazily created singleton. start runs the base init and then requests
 * device info. A successful response makes DelayedInitHandler call startSplash, which either goes
 * straight to initPlatform or shows a three-second SplashDialog first. initPlatform then reports
 * success through platformCallback. start must come first, because it supplies context and
 * gameData.
 */
package com.fenterex.lib.moudle.startup;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.fenterex.lib.LSListener;
import com.fenterex.lib.network.ApiClient;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.prefs.LoginPrefs;

public class SplashInitializer extends SdkInitializer {

    private static SplashInitializer instance;
    Handler delayHandler;

    public SplashInitializer() {
        super();
        // The handler binds to the looper of the thread that constructs the singleton, so
        // startSplash runs on that thread.
        delayHandler = new DelayedInitHandler(this);
    }

    private static SplashInitializer createInstance() {
        synchronized (SplashInitializer.class) {
            if (instance == null) {
                instance = new SplashInitializer();
            }
        }
        return instance;
    }

    public static SplashInitializer getInstance() {
        // The null check is repeated inside createInstance under the class lock.
        return instance == null ? createInstance() : instance;
    }

    public void start(Context context) {
        LoginPrefs.setFloatState(context, 1);
        this.context = context;
        super.init(context);
        loadConfig();
    }

    private void loadConfig() {
        ApiClient.getInstance().requestDeviceInfo(context,
                new InitResponseCallback(this));
    }

    final void startSplash() {
        String loginCode = LoginPrefs.getLoginCode(context);
        // Login code "1" skips the splash. Otherwise an isSplashShow of 1 shows the splash, and
        // any other value or a null gameData goes straight to initPlatform.
        if (!TextUtils.isEmpty(loginCode) && "1".equals(loginCode)) {
            initPlatform(SdkInitializer.listener);
        } else if (gameData != null) {
            if (gameData.getIsSplashShow() == 1) {
                final SplashDialog splashDialog = new SplashDialog(context, 3);
                splashDialog.setListener(new SplashFinishListener(this));
                splashDialog.show();
            } else {
                initPlatform(SdkInitializer.listener);
            }
        } else {
            initPlatform(SdkInitializer.listener);
        }
    }

    synchronized void initPlatform(LSListener listener) {
        Logger.d("初始化平台代码");
        if (LoginPrefs.getLoginCode(this.context).equals("1")) {
            createInstance();
        } else {
            getInstance();
        }
        if (platformCallback != null) {
            platformCallback.onInitSuccess();
        }
    }
}
