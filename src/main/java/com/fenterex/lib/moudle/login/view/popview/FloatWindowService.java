/*
 * Background service that keeps the floating button checked. The first start command creates a
 * Timer that runs FloatCheckTask every 500 ms from time zero, and later start commands reuse it.
 * Destroying the service cancels the timer and removes the floating view through the
 * FloatViewManager singleton.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;

/**
 * 悬浮窗服务
 */
public class FloatWindowService extends Service {

    FloatViewManager floatManager;
    Handler handler = new Handler();
    private Timer timer;
    private long timerPeriod = 500;
    public static long elapsedTime = 0;
    private final long maxIdleMs = 3000;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (floatManager == null) {
            floatManager = FloatViewManager.getInstance();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new FloatCheckTask(this), 0, timerPeriod);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception here is ignored, including a null timer when no start command ever
            // arrived.
            timer.cancel();
            timer = null;

            floatManager.destroyFloatView();
        } catch (Exception e) {

        }
    }
}
