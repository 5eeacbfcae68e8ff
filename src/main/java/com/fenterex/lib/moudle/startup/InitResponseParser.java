package com.fenterex.lib.moudle.startup;

import android.content.Context;

import com.fenterex.lib.CoreData;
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
            root.getString("msg");
            if (code == 0) {
                JSONObject data = new JSONObject(root.getString("data"));
                String h5_hide = (!data.has("hide")) ? "" : data.getString("hide");
                String h5_menu = !data.has("red") ? "" : data.getString("red");
                String h5_update = !data.has("update") ? "" : data.getString("update");
                String h5_version_url = !data.has("url") ? "" : data.getString("url");
                if (data.isNull("logintype")) {
                    LoginPrefs.setLoginCode(GameCore.sdkCommonParams.mContext, "0");
                } else {
                    String channelCode = data.getString("logintype");
                    LoginPrefs.setLoginCode(GameCore.sdkCommonParams.mContext, channelCode);
                }
                applyRewardConfig(h5_hide);
                applyMenuConfig(h5_menu);
                applyUrlConfig(h5_version_url);
                applyUpdateConfig(h5_update);
                log = "初始化网络请求成功";
                Logger.d(log);
            } else {
                log = "初始化失败";
                CoreData.getInstance().getListener().init(-1, log);
                Logger.e(log);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            log = "初始化请求异常";
            CoreData.getInstance().getListener().init(-1, log);
            Logger.e(log);
        } catch (Exception e) {
            e.printStackTrace();
            log = "初始化请求异常";
            CoreData.getInstance().getListener().init(-1, log);
            Logger.e(log);
        }
    }

    private static void applyRewardConfig(String h5_hide) throws JSONException {
        if (h5_hide.equals("")) {
            return;
        }
        JSONObject objHide = new JSONObject(h5_hide);
        if (!objHide.isNull("gift")) {
            InitConfig.hideGift = objHide.getInt("gift");
        }
        if (!objHide.isNull("purse")) {
            InitConfig.hidePurse = objHide.getInt("purse");
        }
    }

    private static void applyMenuConfig(String h5_menu) throws JSONException {
        if (h5_menu.equals("")) {
            return;
        }
        JSONObject objMenu = new JSONObject(h5_menu);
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

    private static void applyUpdateConfig(String h5_update) throws JSONException {
        if (h5_update.equals("")) {
            return;
        }
        RuntimeFlags.hasUpdate = true;
        Context ctx = GameCore.sdkCommonParams.mContext;
        JSONObject objUpdate = new JSONObject(h5_update);
        if (!objUpdate.isNull("msg")) {
            InitConfig.updateMsg = objUpdate.getString("msg");
        }
        if (!objUpdate.isNull("file_md5")) {
            InitConfig.updateFileMd5 = objUpdate.getString("file_md5");
            LoginPrefs.setFileMd5(ctx, InitConfig.updateFileMd5);
        }
        if (!objUpdate.isNull("url")) {
            InitConfig.updateUrl = objUpdate.getString("url");
        }
        if (!objUpdate.isNull("type")) {
            InitConfig.updateType = objUpdate.getString("type");
        }
        if (InitConfig.updateType.equals("1")) {
            // 强制更新
            ApkUpdateHelper.showUpdateDialog(ctx, true, InitConfig.updateMsg, InitConfig.updateUrl);
        }
    }

    private static void applyUrlConfig(String h5_version_url) throws JSONException {
        if (h5_version_url.equals("")) {
            return;
        }
        JSONObject alertObj = new JSONObject(h5_version_url);
        if (!alertObj.isNull("login")) {
            ApiUrls.loginUrl = alertObj.getString("login");
        }
        if (!alertObj.isNull("event")) {
            ApiUrls.eventUrl = alertObj.getString("event");
        }
        if (!alertObj.isNull("quit")) {
            ApiUrls.overrideUrl = alertObj.getString("quit");
        }
        if (!alertObj.isNull("order")) {
            ApiUrls.orderAddUrl = alertObj.getString("order");
        }
        if (!alertObj.isNull("reg")) {
            ApiUrls.regUrl = alertObj.getString("reg");
        }
        if (!alertObj.isNull("partner")) {
            ApiUrls.partnerLoginUrl = alertObj.getString("partner");
            LoginPrefs.setVerifyToken(GameCore.sdkCommonParams.mContext, ApiUrls.partnerLoginUrl);
        }
        if (!alertObj.isNull("notice")) {
            applyNotices(alertObj.getString("notice"));
        }
        if (!alertObj.isNull("h5")) {
            applyH5Config(alertObj.getString("h5"));
        }
    }

    private static void applyNotices(String notice) throws JSONException {
        JSONArray notices = new JSONArray(notice);
        for (int i = 0; i < notices.length(); i++) {
            String temp_url = notices.getString(i);
            ApiUrls.paramsCache.put(temp_url, notices.getString(i));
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
