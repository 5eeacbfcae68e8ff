package com.fenterex.lib.moudle.startup;

import android.os.Handler;
import android.os.Message;

class DelayedInitHandler extends Handler {
    final SplashInitializer outer;

    DelayedInitHandler(final SplashInitializer initializer) {
        outer = initializer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        outer.startSplash();
    }
}
