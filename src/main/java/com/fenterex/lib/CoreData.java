/*
 * Keeps the SDK's shared runtime state in one instance reached through getInstance. That state
 * covers the game id, the device and channel details captured by init, the current user, game
 * data, the callback listener, the pending order and the login flag. init must run before the
 * device getters return values and before setLogin or getNetWrokType have a context to use. Until
 * then gameId reads "100000" and the other fields read null. GameCore stores the order and
 * listener here and reads them back later, so every caller sees the same values.
 */
package com.fenterex.lib;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fenterex.lib.config.ChannelResolver;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.login.LSUser;
import com.fenterex.lib.model.pay.LSOrder;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.fenterex.lib.utils.JsonUtils;
import com.fenterex.lib.utils.AppInfoUtils;
import com.fenterex.lib.utils.NetworkUtil;

import java.util.HashMap;

public class CoreData {

    public static final String TAG = "CoreData";
    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static CoreData ourInstance = new CoreData();
    private boolean isLogin = false;
    private String gameId = "100000";
    private LSUser user;
    private GameData gameData;

    private LSListener listener;
    private LSOrder order;
    private Context context;
    private String gameName;
    private String os_version;
    private String device_type;
    private String device_id;
    private String channel_id;
    private String ip;

    public static CoreData getInstance() {
        return ourInstance;
    }

    private CoreData() {
    }

    public String getOs_version() {
        return os_version;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getDeviceId() {
        return device_id;
    }

    public String getChannelId() {
        return channel_id;
    }

    public String getIp() {
        return ip;
    }


    /**
     * Replaces the user with a fresh LSUser, so calling init again drops any user set earlier. The
     * channel comes from ChannelResolver, which prefers a freshly read channel and falls back to
     * the cached one.
     */
    public void init(Context context, String gameId) {
        Logger.d(TAG + ":开始初始化,game_id:" + gameId);
        this.gameId = gameId;
        this.context = context;
        user = new LSUser();
        device_id = AppInfoUtils.getAndroidId(context);
        Logger.d(TAG + ":开始读取渠道名");
        channel_id = ChannelResolver.resolveChannel(context);
        Logger.d(TAG + ":完成读取渠道名");
        Log.e("MCSDK", "getIpAddress:" + ip);
        os_version = Build.VERSION.RELEASE;
        device_type = Build.MODEL;
        gameName = AppInfoUtils.getAppName(context);
        Logger.d(TAG + ":完成初始化");
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getGameId() {
        return gameId;

    }

    public LSUser getUser() {
        return user;
    }

    public void setUser(LSUser user) {
        this.user = user;
    }

    public GameData getGameData() {
        return gameData;
    }

    public void setGameData(GameData gameData) {
        this.gameData = gameData;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Writes the auto-login preference before updating the in-memory flag, using the stored
     * context, so a context must already have come through init or setContext.
     */
    public void setLogin(boolean login) {
        LoginPrefs.setAutoLogin(context, login);
        isLogin = login;
    }

    public LSListener getListener() {
        return listener;
    }

    public void setListener(LSListener listener) {
        this.listener = listener;
    }

    public LSOrder getOrder() {
        return order;
    }

    public void setOrder(LSOrder order) {
        this.order = order;
    }

    /**
     * Maps NetworkUtil's numeric type to a label: 1 gives WIFI, 2 gives 2G, 3 gives 3G, 4 gives
     * 4G, and 0 or any other value gives UNKNOWN. Without a context it returns the failure text
     * instead. For example, a type of 3 returns "3G".
     */
    public String getNetWrokType() {
        String nwfs = "获取失败";
        if (context == null) {
            return nwfs;
        }
        String typeName = "UNKNOWN";
        int type = NetworkUtil.getNetworkType(context);
        switch (type) {
            case 0:
                typeName = "UNKNOWN";
                break;
            case 1:
                typeName = "WIFI";
                break;
            case 2:
                typeName = "2G";
                break;
            case 3:
                typeName = "3G";
                break;
            case 4:
                typeName = "4G";
                break;
            default:
                typeName = "UNKNOWN";
                break;
        }
        return typeName;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * Passes straight through to JsonUtils.mapToJson and uses no state of this class.
     */
    public String mapToJsonData(HashMap<String, String> data) {
        return JsonUtils.mapToJson(data);
    }
}
