/*
 * Notified when a SplashDialog's display time has elapsed.
 */
package com.fenterex.lib.moudle.startup;

public interface SplashEndListener {

    void onSplashEnd();
}
