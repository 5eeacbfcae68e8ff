/*
 * Receives the outcome of platform initialization; SplashInitializer calls onInitSuccess when its
 * start-up path ends.
 */
package com.fenterex.lib.moudle.startup;

public interface PlatformInitCallback { void onInitSuccess();
    void onInitFailure();
}
