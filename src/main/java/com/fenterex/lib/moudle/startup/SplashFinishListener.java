package com.fenterex.lib.moudle.startup;

import com.fenterex.lib.utils.Logger;

class SplashFinishListener implements SplashEndListener {
    final SplashInitializer outer;

    SplashFinishListener(final SplashInitializer initializer) {
        outer = initializer;
    }

    @Override
    public void onSplashEnd() {
        Logger.d("splash end ...");
        outer.initPlatform(SdkInitializer.listener);
    }
}
