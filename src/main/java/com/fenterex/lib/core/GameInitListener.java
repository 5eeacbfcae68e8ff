/*
 * Receives the outcome of startup and sets GameCore.sdkapi in both cases, so after either callback
 * the facade has a platform. Both paths pass SdkInitializer's game data and listener, not the
 * listener kept in CoreData.
 */
package com.fenterex.lib.core;

import android.content.Context;

import com.fenterex.lib.moudle.startup.PlatformInitCallback;
import com.fenterex.lib.moudle.startup.SdkInitializer;
import com.fenterex.lib.platform.CorePlatform;
import com.fenterex.lib.utils.Logger;

class GameInitListener implements PlatformInitCallback {

    final GameCore gameCore;
    final Context context;

    GameInitListener(GameCore gameCore, Context context) {
        this.gameCore = gameCore;
        this.context = context;
    }

    @Override
    public void onInitSuccess() {
        Logger.d("GameCore initSuccese()");
        GameCore.sdkapi = gameCore.getPlatform(context, SdkInitializer.gameData,SdkInitializer. listener);
    }

    @Override
    public void onInitFailure() {
        Logger.d("GameCore initMYSDK()");
        // On failure it builds a CorePlatform directly, without going through the subclass's
        // getPlatform.
        GameCore.sdkapi = new CorePlatform(context,SdkInitializer. gameData, SdkInitializer.listener);
    }
}
