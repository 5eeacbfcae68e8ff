/*
 * Stores and reads login, account and device values as single keys in the preference file written
 * by SharedPrefsHelper, so each setter replaces the previous value under its key. Each getter
 * returns a fixed default when its key was never written. The password is the only value that
 * passes through ZipString in both directions; every other string is stored exactly as given. Some
 * keys, such as the nickname, game name and user money, are written here with no matching getter
 * in this class.
 */
package com.fenterex.lib.utils.prefs;

import android.content.Context;

import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.utils.ZipString;

public class LoginPrefs extends SharedPrefsHelper {

    /**
     * 保存用户的身份证数据
     *
     */
    public static void setIdCard(Context context, String idCard) {
        putString(context, "user_idcard", idCard);
    }


    /**
     * 保存登录密码信息
     *
     */
    public static void setLoginPwd(Context context, String loginPwd) {
        // Converted with ZipString.json2ZipString before storage, and getLoginPwd applies
        // zipString2Json on read, so the two calls must stay paired for the stored value to come
        // back as written.
        String encodePwd = ZipString.json2ZipString(loginPwd);
        putString(context, "login_pwd", encodePwd);
    }

    /**
     * 获取登录密码
     *
     */
    public static String getLoginPwd(Context context) {
        // An unset password reads as the empty default, which is still passed through
        // zipString2Json, so the result for a missing password depends on that conversion.
        String encodePwd = getString(context, "login_pwd", "");
        String decodePwd = ZipString.zipString2Json(encodePwd);
        return decodePwd;
    }

    /**
     * 保存用户昵称
     *
     */
    public static void setNickname(Context context, String nickname) {
        putString(context, "login_nickname", nickname);
    }


    /**
     * 用户账号
     *
     */
    public static void setAccount(Context context, String account) {
        putString(context, "login_account", account);
    }
    public static String getAccount(Context context) {
        // Empty string when no account has been stored; FastLogDialog treats an empty account as
        // nothing to auto-login with.
        return getString(context, "login_account", "");
    }


    public static void setUid(Context context, String uid) {
        putString(context, "login_uid", uid);
    }
    public static String getUid(Context context) {
        return getString(context, "login_uid", "");
    }

    public static void setGameName(Context context, String gameName) {
        putString(context, "login_gamename", gameName);
    }

    /**
     * 保存token
     *
     */
    public static void setToken(Context context, String token) {
        putString(context, "login_token", token);
    }
    public static String getToken(Context context) {
        return getString(context, "login_token", "");
    }

    /**
     * 保存第三方登录地址
     *
     */
    public static void setPartnerLoginUrl(Context context, String url) {
        // The partner login URL lives under the key "login_veryoken"; setter and getter must keep
        // sharing it or saved URLs are no longer found.
        putString(context, "login_veryoken", url);
    }
    public static String getPartnerLoginUrl(Context context) {
        // Falls back to ApiUrls.partnerLoginUrl only while no URL has been saved, so an explicitly
        // saved empty string wins over the default.
        return getString(context, "login_veryoken", ApiUrls.partnerLoginUrl);
    }

    /**
     * 保存用户金额
     *
     */
    public static void setUserMoney(Context context, String money) {
        putString(context, "user_money", money);
    }

    /**
     * 保存推荐信息
     *
     */
    public static void setRefer(Context context, String refer) {
        putString(context, "refer", refer);
    }
    public static String getRefer(Context context) {
        return getString(context, "refer", "");
    }

    /**
     * 保存设备的Mac地址
     *
     */
    public static void setDevMac(Context context, String strMac) {
        putString(context, "dev_mac", strMac);
    }
    public static String getDevMac(Context context) {
        return getString(context, "dev_mac", "");
    }

    /**
     * 保存设备的IMEI
     *
     */
    public static void setDevImei(Context context, String strImei) {
        putString(context, "dev_imei", strImei);
    }
    public static String getDevImei(Context context) {
        return getString(context, "dev_imei", "");
    }


    public static void setLoginCode(Context context, String loginCode) {
        putString(context, "login_code", loginCode);
    }

    public static String getLoginCode(Context context) {
        // Defaults to the string "0", not to an empty string, when no code was saved.
        return getString(context, "login_code", "0");
    }


    /**
     * 保存文件的md5值
     *
     */
    public static void setFileMd5(Context context, String md5) {
        putString(context, "file_md5", md5);
    }
    public static String getFileMd5(Context context) {
        return getString(context, "file_md5", "");
    }


    /**
     * 保存悬浮框状态
     */
    public static void setFloatState(Context context, int state) {
        putInt(context, "float_state", state);
    }
    public static int getFloatState(Context context) {
        // Defaults to 1 when no state was saved, so a fresh install reads state 1.
        return getInt(context, "float_state", 1);
    }

    /**
     * 保存是否自动登录
     */
    public static void setAutoLogin(Context context, boolean isAutoLogin) {
        // The key is spelled "login_isauoto" in both setter and getter; changing it in one place
        // loses previously saved choices.
        putBoolean(context, "login_isauoto", isAutoLogin);
    }
    public static boolean isAutoLogin(Context context) {
        return getBoolean(context, "login_isauoto", false);
    }

}
