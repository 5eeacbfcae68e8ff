/*
 * Applies the server's init response to process-wide static configuration. On code 0, the hide,
 * red, url and update sections of data each arrive as JSON text. Absent sections become empty
 * strings and are skipped, and the apply methods copy only present, non-null keys into InitConfig,
 * ApiUrls or LoginPrefs. A non-zero code or any exception reports CODE_INIT_FAIL to the listener
 * held by CoreData. Static values persist, so a key missing from a later response keeps its
 * earlier value.
 */
package com.fenterex.lib.moudle.startup;

import android.content.Context;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.config.InitConfig;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.utils.DialogUtils;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitResponseParser {

    public static void parseInitResponse(String response) {
        String log = "";
        try {
            JSONObject root = new JSONObject(response);
            int code = root.getInt("code");
            // The value is discarded, but getString throws when msg is missing, so such a response
            // is reported as an init failure.
            root.getString("msg");
            if (code == 0) {
                // getString turns a nested object into its JSON text, so data may arrive either as
                // an object or as an encoded string.
                JSONObject data = new JSONObject(root.getString("data"));
                String hideConfig = (!data.has("hide")) ? "" : data.getString("hide");
                String redDotConfig = !data.has("red") ? "" : data.getString("red");
                String updateConfig = !data.has("update") ? "" : data.getString("update");
                String urlConfig = !data.has("url") ? "" : data.getString("url");
                // isNull is true both for a missing key and for JSON null, so either case stores
                // "0".
                if (data.isNull("logintype")) {
                    LoginPrefs.setLoginCode(GameCore.sdkCommonParams.mContext, "0");
                } else {
                    String loginType = data.getString("logintype");
                    LoginPrefs.setLoginCode(GameCore.sdkCommonParams.mContext, loginType);
                }
                // A JSONException in one section skips the sections after it and is reported as a
                // failure, even though earlier sections were already applied.
                applyHideConfig(hideConfig);
                applyMenuConfig(redDotConfig);
                applyUrlConfig(urlConfig);
                applyUpdateConfig(updateConfig);
                log = "初始化网络请求成功";
                Logger.d(log);
            } else {
                log = "初始化失败";
                CoreData.getInstance().getListener().init(LSListener.CODE_INIT_FAIL, log);
                Logger.e(log);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            log = "初始化请求异常";
            CoreData.getInstance().getListener().init(LSListener.CODE_INIT_FAIL, log);
            Logger.e(log);
        } catch (Exception e) {
            e.printStackTrace();
            log = "初始化请求异常";
            CoreData.getInstance().getListener().init(LSListener.CODE_INIT_FAIL, log);
            Logger.e(log);
        }
    }

    /**
     * getInt also accepts numeric strings, such as "1".
     */
    private static void applyHideConfig(String hideConfig) throws JSONException {
        if (hideConfig.equals("")) {
            return;
        }
        JSONObject objHide = new JSONObject(hideConfig);
        if (!objHide.isNull("gift")) {
            InitConfig.hideGift = objHide.getInt("gift");
        }
        if (!objHide.isNull("purse")) {
            InitConfig.hidePurse = objHide.getInt("purse");
        }
    }

    private static void applyMenuConfig(String redDotConfig) throws JSONException {
        if (redDotConfig.equals("")) {
            return;
        }
        JSONObject objMenu = new JSONObject(redDotConfig);
        if (!objMenu.isNull("gift")) {
            InitConfig.giftRedDot = objMenu.getInt("gift");
        }
        if (!objMenu.isNull("more")) {
            InitConfig.moreRedDot = objMenu.getInt("more");
        }
        if (!objMenu.isNull("mine")) {
            InitConfig.mineRedDot = objMenu.getInt("mine");
        }
    }

    private static void applyUpdateConfig(String updateConfig) throws JSONException {
        if (updateConfig.equals("")) {
            return;
        }
        // Set as soon as an update section is present, whether or not the update is forced.
        RuntimeFlags.hasUpdate = true;
        Context ctx = GameCore.sdkCommonParams.mContext;
        JSONObject objUpdate = new JSONObject(updateConfig);
        if (!objUpdate.isNull("msg")) {
            InitConfig.updateMsg = objUpdate.getString("msg");
        }
        if (!objUpdate.isNull("file_md5")) {
            InitConfig.updateFileMd5 = objUpdate.getString("file_md5");
            // Persisted so ApkUpdateHelper can later compare a cached or downloaded APK against
            // it.
            LoginPrefs.setFileMd5(ctx, InitConfig.updateFileMd5);
        }
        if (!objUpdate.isNull("url")) {
            InitConfig.updateUrl = objUpdate.getString("url");
        }
        if (!objUpdate.isNull("type")) {
            InitConfig.updateType = objUpdate.getString("type");
        }
        // Only type "1" opens the dialog here, as a forced update. Other types just leave the
        // values in InitConfig.
        if (InitConfig.updateType.equals("1")) {
            // 强制更新
            ApkUpdateHelper.showUpdateDialog(ctx, true, InitConfig.updateMsg, InitConfig.updateUrl);
        }
    }

    private static void applyUrlConfig(String urlConfig) throws JSONException {
        if (urlConfig.equals("")) {
            return;
        }
        JSONObject urlObj = new JSONObject(urlConfig);
        if (!urlObj.isNull("login")) {
            ApiUrls.loginUrl = urlObj.getString("login");
        }
        if (!urlObj.isNull("event")) {
            ApiUrls.eventUrl = urlObj.getString("event");
        }
        if (!urlObj.isNull("quit")) {
            ApiUrls.quitNoticeUrl = urlObj.getString("quit");
        }
        if (!urlObj.isNull("order")) {
            ApiUrls.orderAddUrl = urlObj.getString("order");
        }
        if (!urlObj.isNull("reg")) {
            ApiUrls.regUrl = urlObj.getString("reg");
        }
        if (!urlObj.isNull("partner")) {
            ApiUrls.partnerLoginUrl = urlObj.getString("partner");
            // The partner URL is also persisted, so it survives beyond this process's static
            // field.
            LoginPrefs.setPartnerLoginUrl(GameCore.sdkCommonParams.mContext, ApiUrls.partnerLoginUrl);
        }
        if (!urlObj.isNull("notice")) {
            applyNotices(urlObj.getString("notice"));
        }
        if (!urlObj.isNull("h5")) {
            applyH5Config(urlObj.getString("h5"));
        }
    }

    /**
     * Each entry is both key and value in noticeUrls and opens its own dialog, so three notices
     * open three dialogs.
     */
    private static void applyNotices(String notice) throws JSONException {
        JSONArray notices = new JSONArray(notice);
        for (int i = 0; i < notices.length(); i++) {
            String temp_url = notices.getString(i);
            ApiUrls.noticeUrls.put(temp_url, notices.getString(i));
            DialogUtils.showUrlDialog(GameCore.sdkCommonParams.mContext, temp_url);
        }
    }

    private static void applyH5Config(String h5) throws JSONException {
        JSONObject h5Obj = new JSONObject(h5);
        if (!h5Obj.isNull("forgetpwd")) {
            ApiUrls.forgetPwdUrl = h5Obj.getString("forgetpwd");
        }
        if (!h5Obj.isNull("is_bind_phone")) {
            ApiUrls.isBindPhoneUrl = h5Obj.getString("is_bind_phone");
        }
        if (!h5Obj.isNull("server_desc")) {
            ApiUrls.serverDescUrl = h5Obj.getString("server_desc");
        }
        if (!h5Obj.isNull("server_list")) {
            ApiUrls.helpUrl = h5Obj.getString("server_list");
        }
    }
}
