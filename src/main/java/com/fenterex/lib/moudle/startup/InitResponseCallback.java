/*
 * Lets InitResponseParser apply the response body, then rereads the code field itself. Only code 0
 * schedules startSplash 200 ms later through the initializer's delay handler. A parse error is
 * printed, and the splash is never started.
 */
package com.fenterex.lib.moudle.startup;

import com.fenterex.lib.network.HttpCallback;

import org.json.JSONObject;

class InitResponseCallback implements HttpCallback {
    final SplashInitializer initializer;

    InitResponseCallback(final SplashInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void callback(String result) {
        InitResponseParser.parseInitResponse(result);
        try {
            JSONObject jsonObj = new JSONObject(result);
            int code = jsonObj.getInt("code");
            if (code == 0) {
                initializer.delayHandler.sendEmptyMessageDelayed(0, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
