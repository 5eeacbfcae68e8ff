/*
 * Connects the end of the splash to platform initialization, passing the static listener captured
 * by SdkInitializer.init.
 */
package com.fenterex.lib.moudle.startup;

import com.fenterex.lib.utils.Logger;

class SplashFinishListener implements SplashEndListener {
    final SplashInitializer initializer;

    SplashFinishListener(final SplashInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onSplashEnd() {
        Logger.d("splash end ...");
        initializer.initPlatform(SdkInitializer.listener);
    }
}
