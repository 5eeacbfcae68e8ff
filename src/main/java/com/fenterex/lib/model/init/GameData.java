/*
 * Turns a Properties configuration into a GameData object holding the SDK, payment, display, debug
 * and exit settings. inflactBean reads each key once, applies a default when the key is absent and
 * stores the result through the matching setter; the rest of the class is plain getters and
 * setters. appid and appkey pass through ZipString.zipString2Json before being stored, while other
 * strings are copied as read. Numeric keys are parsed with Integer.parseInt, so a present but
 * non-numeric value throws NumberFormatException out of inflactBean.
 */
package com.fenterex.lib.model.init;

import android.content.Context;

import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ZipString;

import java.util.Properties;

/**
 * 参数设置.
 */
public class GameData {
    /**
     * inflactBean sets usesdk to 1 when the key is missing, not this 0; the field default applies
     * only to objects built directly with new.
     */
    public int    usesdk     = 0;
    public String appid      = "";
    public String appkey     = "";
    public String merchantId;
    public String serverSeqNum;
    public String gameId;
    public String serverId;
    public String rate;
    public String gameName;
    public String channel;
    /**
     * Filled from the property key isLandScape, not landScape; an absent key means 0.
     */
    public int    landScape;
    /**
     * Filled from isFixed, which defaults to 1 when the key is absent.
     */
    public int    isFixed;
    public int    ucDebug;
    /**
     * Read from the logDebug key but exposed through getDebug and setDebug.
     */
    public int    logDebug;
    public String refer      = "";
    public int    isSplashShow=0;
    /**
     * Stored from the key useSDKExit through setUseSQExit and read back with getUseSQExit.
     */
    public int    useSDKExit=1;
    public int    usePlatformExit=0;
    public String wxAppid;
    public String wxAppkey;
    public int    isTencentPayTest;

    /**
     * Returns null when properties is null, otherwise a fully populated GameData; string keys
     * without a default stay null, so a file lacking gameId gives getGameId() == null.
     */
    public static GameData inflactBean(Context context, Properties properties) {
        GameData gameData = null;
        if( null != properties ) {
            gameData = new GameData();
            // A missing usesdk means 1, while usesdk=0 in the file gives 0.
            if( null == properties.getProperty("usesdk") ) {
                gameData.setUsesdk(1);
            }
            else {
                gameData.setUsesdk(Integer.parseInt(properties.getProperty("usesdk")));
            }
            // An absent appid or appkey becomes an empty string rather than null.
            gameData.setAppid(null != properties.getProperty("appid") ?
                                      ZipString.zipString2Json(properties.getProperty("appid")) :
                                      "");
            gameData.setAppkey(null != properties.getProperty("appkey") ?
                                       ZipString.zipString2Json(properties.getProperty("appkey")) :
                                       "");
            // refer also falls back to an empty string when missing.
            gameData.setRefer(properties.getProperty("refer") != null ?
                                      properties.getProperty("refer") :
                                      "");

            // These plain strings get no default, so an absent key leaves the field null.
            gameData.setMerchantId(properties.getProperty("merchantId"));
            gameData.setServerSeqNum(properties.getProperty("serverSeqNum"));
            gameData.setGameId(properties.getProperty("gameId"));
            gameData.setServerId(properties.getProperty("serverId"));
            gameData.setRate(properties.getProperty("rate"));
            gameData.setGameName(properties.getProperty("gameName"));
            gameData.setChannel(properties.getProperty("channel"));

            // Each flag substitutes a default string before parsing: an absent isLandScape becomes
            // "0" and then 0, while "1" in the file gives 1.
            gameData.setLandScape(Integer.parseInt(properties.getProperty("isLandScape") == null ?
                                                           "0" :
                                                           properties.getProperty("isLandScape")));
            // An absent isFixed becomes "1"; usesdk and useSDKExit are the other keys that default
            // to 1.
            gameData.setIsFixed(Integer.parseInt(properties.getProperty("isFixed") == null ?
                                                         "1" :
                                                         properties.getProperty("isFixed")));

            // isTencentPayTest parses the same way, with 0 when absent.
            gameData.setIsTencentPayTest(Integer.parseInt(properties.getProperty("isTencentPayTest") == null ?
                                                                  "0" :
                                                                  properties.getProperty("isTencentPayTest")));
            // The logDebug key lands in the logDebug field through setDebug.
            gameData.setDebug(Integer.parseInt(properties.getProperty("logDebug") == null ?
                                                       "0" :
                                                       properties.getProperty("logDebug")));

            gameData.setUcDebug(Integer.parseInt(properties.getProperty("ucDebug") == null ?
                                                         "0" :
                                                         properties.getProperty("ucDebug")));


            // wxAppid and wxAppkey are stored as read, with no decoding, unlike appid and appkey.
            gameData.setWxAppid(properties.getProperty("wxAppid"));

            gameData.setWxAppkey(properties.getProperty("wxAppkey"));

            gameData.setIsSplashShow(Integer.parseInt(properties.getProperty("isSplashShow") == null ?
                                                              "0" :
                                                              properties.getProperty(
                                                                      "isSplashShow")));


            // An absent usePlatformExit gives 0 and an absent useSDKExit gives 1, so without
            // either key useSDKExit is on and usePlatformExit is off.
            gameData.setUsePlatformExit(Integer.parseInt(properties.getProperty(
                    "usePlatformExit") == null ?
                                                                 "0" :
                                                                 properties.getProperty(
                                                                         "usePlatformExit")));

            gameData.setUseSQExit(Integer.parseInt(properties.getProperty("useSDKExit") ==
                                                           null ?
                                                           "1" :
                                                           properties.getProperty("useSDKExit")));

        }
        else {
            // Nothing is built here, so the method returns the null gameData.
            Logger.i("prop配置文件为null");
        }
        return gameData;
    }


    public int getIsTencentPayTest() {
        return isTencentPayTest;
    }

    public void setIsTencentPayTest(int isTencentPayTest) {
        this.isTencentPayTest = isTencentPayTest;
    }

    public String getWxAppid() {
        return wxAppid;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public String getWxAppkey() {
        return wxAppkey;
    }

    public void setWxAppkey(String wxAppkey) {
        this.wxAppkey = wxAppkey;
    }

    public int getUsesdk() {
        return usesdk;
    }

    public void setUsesdk(int usesdk) {
        this.usesdk = usesdk;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getServerSeqNum() {
        return serverSeqNum;
    }

    public void setServerSeqNum(String serverSeqNum) {
        this.serverSeqNum = serverSeqNum;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getLandScape() {
        return landScape;
    }

    public void setLandScape(int landScape) {
        this.landScape = landScape;
    }

    public int getIsFixed() {
        return isFixed;
    }

    public void setIsFixed(int isFixed) {
        this.isFixed = isFixed;
    }

    /**
     * Returns logDebug; the getter name differs from the field.
     */
    public int getDebug() {
        return logDebug;
    }

    public void setDebug(int debug) {
        this.logDebug = debug;
    }

    public int getUcDebug() {
        return ucDebug;
    }

    public void setUcDebug(int debug) {
        this.ucDebug = debug;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }


    public int getIsSplashShow() {
        return isSplashShow;
    }

    public void setIsSplashShow(int isSplashShow) {
        this.isSplashShow = isSplashShow;
    }

    /**
     * Backs the useSDKExit field, which is filled from the useSDKExit key.
     */
    public int getUseSQExit() {
        return useSDKExit;
    }

    public void setUseSQExit(int useSQExit) {
        this.useSDKExit = useSQExit;
    }

    public int getUsePlatformExit() {
        return usePlatformExit;
    }

    public void setUsePlatformExit(int usePlatformExit) {
        this.usePlatformExit = usePlatformExit;
    }
}
