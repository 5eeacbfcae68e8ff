/*
 * Handler that calls startSplash on its initializer for any message it receives; it is posted to
 * after a successful init response.
 */
package com.fenterex.lib.moudle.startup;

import android.os.Handler;
import android.os.Message;

class DelayedInitHandler extends Handler {
    final SplashInitializer initializer;

    DelayedInitHandler(final SplashInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        initializer.startSplash();
    }
}
