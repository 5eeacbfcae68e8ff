/*
 * Prepares shared SDK state before any network call. It captures the user and listener from
 * CoreData and loads game settings from the gamedata asset. It also caches the device MAC and IMEI
 * and builds GameCore.sdkCommonParams with the context and channel refer. gameData and listener
 * are static, so the latest init call supplies them to every instance and to readers such as
 * SplashFinishListener.
 */
package com.fenterex.lib.moudle.startup;

import android.content.Context;
import android.text.TextUtils;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.config.ChannelResolver;
import com.fenterex.lib.config.GlobalConfig;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.ParamsBuilder;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.login.LSUser;
import com.fenterex.lib.utils.DeviceInfoUtils;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.prefs.LoginPrefs;

public class SdkInitializer {

    public  Context context;
    private LSUser user;
    public static LSListener listener;
    private final int defaultSplashShow = 1;
    private final int defaultUsePlatformExit = 1;
    private final int debugOn = 1;

    public PlatformInitCallback platformCallback;

    public void setPlatformCallback(PlatformInitCallback callback) {
        platformCallback = callback;
    }

    public static GameData gameData;

    private void setDebugMode(boolean flag) {
        GlobalConfig.debugEnabled = flag;
    }

    public void init(Context ctx) {
        user = CoreData.getInstance().getUser();
        listener = CoreData.getInstance().getListener();
        CoreData.getInstance().setContext(ctx);
        // If the asset yields no GameData, the defaults show the splash and use the platform exit;
        // the debug flag follows GameData's own default.
        gameData = GameData.inflactBean(ctx, DeviceInfoUtils.loadAssetProperties(ctx, "gamedata"));
        if (gameData == null) {
            gameData = new GameData();
            gameData.setIsSplashShow(defaultSplashShow);
            gameData.setUsePlatformExit(defaultUsePlatformExit);
        }
        setDebugMode(gameData.getDebug() == debugOn);
        String mac = LoginPrefs.getDevMac(ctx);
        String imei = LoginPrefs.getDevImei(ctx);
        Logger.d("缓存前 mac=" + mac + "|imei=" + imei);
        // Each value is fetched only when nothing is cached, so later runs reuse the stored value.
        if (TextUtils.isEmpty(mac)) {
            LoginPrefs.setDevMac(ctx, DeviceInfoUtils.getInterfaceMacAddress(ctx));
        }
        if (TextUtils.isEmpty(imei)) {
            LoginPrefs.setDevImei(ctx, DeviceInfoUtils.getImei(ctx));
        }
        Logger.d("缓存后 mac=" + LoginPrefs.getDevMac(ctx) + "|imei=" + LoginPrefs.getDevImei(ctx));
        CoreData.getInstance().setGameData(gameData);
        // This must happen before the init response is parsed, because InitResponseParser reads
        // sdkCommonParams.mContext.
        GameCore.sdkCommonParams = new ParamsBuilder()
                .setContext(ctx)
                .setRefer(ChannelResolver.resolveChannel(ctx))
                .build();
    }
}
