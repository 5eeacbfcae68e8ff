/*
 * Turns the server's JSON login reply into stored state. On code 0 it reads the "user" and "url"
 * entries from "data". It saves uid, account, token and profile fields to LoginPrefs and the
 * UserStore list, and may start the float-window service. It then shows notice dialogs and updates
 * the ApiUrls pages before reporting success or moving the login screen on. Any other code shows
 * the server message and marks the core logged out. mergeAndSaveUser rebuilds a stored user from
 * new values, keeping the old ones where the new uid or phone is empty.
 */
package com.fenterex.lib.moudle.login.result;

import android.content.Context;
import android.content.Intent;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.model.login.LSUser;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.moudle.login.view.popview.FloatWindowService;
import com.fenterex.lib.navigation.ActivityLauncher;
import com.fenterex.lib.utils.AppInfoUtils;
import com.fenterex.lib.utils.DialogUtils;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.utils.UserStore;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.fenterex.lib.views.weidgets.ProgressDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultHandler {

    public static void handleLoginResponse(Context activity,
            String responseMsg, String usrName, String pwd,
            LoginRegisterActivity loginActivity, ProgressDialog pd,
            boolean isUnionLogin) {

        try {
            JSONObject jsonObject = new JSONObject(responseMsg);

            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");

            if (0 == code) {

                String userMsg = "";
                String urlMsg = "";

                // "data" is read as a string and parsed again, so it must hold a JSON object. If
                // it is missing, a JSONException jumps to the catch.
                JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                if (jsonObjectData.has("user")) {
                    userMsg = jsonObjectData.getString("user");
                }
                if (jsonObjectData.has("url")) {
                    urlMsg = jsonObjectData.getString("url");
                }

                // User data is stored first, so LoginPrefs.getToken below returns this reply's
                // token whenever one was sent.
                processLoginData(activity,userMsg, usrName, pwd, isUnionLogin);
                handleNoticeConfig(activity,urlMsg);

                // When isUnionLogin is false, success is reported with the stored token and
                // loginActivity is closed. When it is true and a screen exists, the screen
                // switches to register success. When it is true and there is no screen, success is
                // logged and reported.
                if (!isUnionLogin) {
                    CoreData.getInstance().getListener().login(LSListener.CODE_LOGIN_SUCCSSE,
                            LoginPrefs.getToken(activity));
                    loginActivity.finish();
                } else {
                    if (loginActivity != null) {
                        loginActivity.switchView(LoginRegisterActivity.STATE_REGISTER_SUCCESS);
                    } else {
                        Logger.d("联运渠道登录成功!");
                        CoreData.getInstance().getListener().login(LSListener.CODE_LOGIN_SUCCSSE,
                                LoginPrefs.getToken(activity));
                    }
                }
            } else {
                Logger.w("登录失败:" + msg);
                ToastUtil.toast(activity, msg);
                // Clears the logged-in flag on a rejected attempt.
                CoreData.getInstance().setLogin(false);
            }
            if (pd != null) {
                pd.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the steps above, including JSON parse errors, reports the failure
            // code to the listener.
            CoreData.getInstance().getListener()
                    .login(LSListener.CODE_LOGIN_FAIL_EXCEPTION, "登录异常");

            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    public static void processLoginData(Context activity,
            String userMsg, String account, String pwd, boolean isUnionLogin) throws JSONException {
        // An empty userMsg means the reply had no "user" entry, so nothing is stored and the float
        // window is not touched.
        if (userMsg.equals(""))
            return;

        JSONObject jsonObject = new JSONObject(userMsg);

        String loginUid;
        String uid = "";
        String loginAcount = "";
        String loginPwd = "";
        String loginToken = "";
        String loginNick = "";
        String loginPhone = "";
        String loginIdCard = "";
        String loginMoney = "";

        // The uid is read as an int, so a non-numeric uid throws. For a union login the uid also
        // becomes the account: uid 1234 is stored with account "1234". Otherwise the typed account
        // is stored.
        if (!jsonObject.isNull("uid")) {
            loginUid = jsonObject.getInt("uid") + "";
            LoginPrefs.setUid(activity, loginUid);

            if (isUnionLogin) {
                loginAcount = loginUid;
                uid = loginUid;
                LoginPrefs.setAccount(activity,loginUid);
            } else {
                loginAcount = account;
                uid = loginUid;
                LoginPrefs.setAccount(activity,account);
            }
        }
        if (!jsonObject.isNull("token")) {
            loginToken = jsonObject.getString("token");
            LoginPrefs.setToken(activity,jsonObject.getString("token"));
        }
        if (!jsonObject.isNull("nick_name")) {
            loginNick = jsonObject.getString("nick_name");
            LoginPrefs.setNickname(activity,jsonObject.getString("nick_name"));
        }
        if (!jsonObject.isNull("idcard")) {
            loginIdCard = jsonObject.getString("idcard");
            LoginPrefs.setIdCard(activity,jsonObject.getString("idcard"));
        }

        if (!jsonObject.isNull("money")) {
            loginMoney = jsonObject.getInt("money") + "";
            LoginPrefs.setUserMoney(activity,jsonObject.getInt("money") + "");
        }

        // An empty pwd means no password was typed. The next float-window start is then skipped,
        // and the saved user gets the server's "pwd" if one was sent; otherwise the typed password
        // is kept.
        if ("".equals(pwd)) {
            RuntimeFlags.skipFloatWindow = true;
            if (!jsonObject.isNull("pwd")) {
                loginPwd = jsonObject.getString("pwd");
            }
        } else {
            loginPwd = pwd;
        }

        // LoginPrefs gets the pwd argument as given, while the UserStore entry below gets
        // loginPwd.
        LoginPrefs.setLoginPwd(activity,pwd);
        CoreData.getInstance().setLogin(true);

        // loginPhone is never filled in this method, so the phone is saved as an empty string.
        saveUser(activity,loginAcount, uid, loginPwd, loginToken, loginNick,
                loginPhone, loginIdCard, loginMoney);

        // Runs after skipFloatWindow may have been set above, which lets a password-less login
        // skip starting the service once.
        showFloatWindow(activity);
    }

    public static void handleNoticeConfig(Context context,
            String urlMsg) throws JSONException {
        // "notice" holds a JSON array of URLs, each shown in its own dialog. "h5" holds an object
        // of page URLs that are applied to ApiUrls.
        if (urlMsg.equals(""))
            return;

        JSONObject jsonObject = new JSONObject(urlMsg);

        if (!jsonObject.isNull("notice")) {
            String url = jsonObject.getString("notice");
            showNotices(url);
        }

        if (!jsonObject.isNull("h5")) {
            String url = jsonObject.getString("h5");
            applyIndexConfig(url);
        }
    }

    private static void showNotices(String msg) throws JSONException {
        JSONArray jsonArray = new JSONArray(msg);

        for (int i = 0; i < jsonArray.length(); i++) {
            String url = jsonArray.getString(i);
            // The dialogs use the context from GameCore's common params, not the one passed to
            // handleNoticeConfig.
            DialogUtils.showUrlDialog(GameCore.sdkCommonParams.mContext, url);
        }
    }

    private static void applyIndexConfig(String indexMsg) throws JSONException {
        JSONObject jsonObject = new JSONObject(indexMsg);

        // A non-empty "id_card" URL is stored and also opens the verification page at once. An
        // empty one only sets ApiUrls.idCardUrl to "".
        if (!jsonObject.isNull("id_card")) {
            ApiUrls.idCardUrl = jsonObject.getString("id_card");
            if (!jsonObject.getString("id_card").equals("")) {
                ActivityLauncher.openWebPage(
                        CoreData.getInstance().getContext(), "实名制认证",
                        ApiUrls.identity(ApiUrls.idCardUrl));
            }
        }

        // The remaining keys overwrite ApiUrls only when present and non-null; otherwise the
        // previous URL stays.
        if (!jsonObject.isNull("gift_index")) {
            ApiUrls.giftCenterUrl = jsonObject.getString("gift_index");
        }

        if (!jsonObject.isNull("my_index")) {
            ApiUrls.myCenterUrl = jsonObject.getString("my_index");
        }

        if (!jsonObject.isNull("more_index")) {
            ApiUrls.moreUrl = jsonObject.getString("more_index");
        }
    }

    /**
     * 保存用户信息
     *
     * @param account 用户SDK账号
     * @param uid 用户游戏id
     * @param pwd 密码
     */
    public static void saveUser(Context context, String account, String uid, String pwd,
            String token, String nick, String phone, String idCard, String money) {
        // Stored entries with the same account are removed first so the new entry takes their
        // place.
        List<LSUser> mlist = UserStore.readUsers(context);
        if (null != mlist) {
            for (int k = 0; k < mlist.size(); k++) {
                if (mlist.get(k).getAccount().equals(account)) {// 冲突极限操作
                    UserStore.removeUser(context,account);
                }
            }
        }
        LSUser mLSUser = new LSUser();
        mLSUser.setAccount(account);
        mLSUser.setUid(uid);
        mLSUser.setPassword(pwd);
        mLSUser.setToken(token);
        mLSUser.setNick(nick);
        mLSUser.setPhone(phone);
        mLSUser.setIdcard(idCard);
        mLSUser.setMoney(money);
        mLSUser.setAppname(AppInfoUtils.getAppName(context));

        UserStore.saveUser(context,mLSUser);
        // The new user is both persisted and made the current user in CoreData.
        CoreData.getInstance().setUser(mLSUser);
    }

    /**
     * 保存用户信息
     *
     * @param uid  用户游戏id
     * @param account 用户SDK账号
     * @param pwd 密码
     * @param phone 手机号
     */
    public static void mergeAndSaveUser(Context context, String uid, String account, String pwd,
            String phone) {
        // These default to empty strings, so an account not found in the store yields a user built
        // only from the given values.
        String user_uid = "";
        String user_token = "";
        String user_nick = "";
        String user_phone = "";
        String user_idcard = "";
        String user_money = "";

        List<LSUser> mlist = UserStore.readUsers(context);
        if (null != mlist) {
            for (int k = 0; k < mlist.size(); k++) {
                if (mlist.get(k).getAccount().equals(account)) {// 冲突极限操作

                    // The old entry's token, nick, id card and money carry over unchanged. Its uid
                    // and phone are used only when the new ones are empty.
                    user_uid = mlist.get(k).getUid();
                    user_token = mlist.get(k).getToken();
                    user_nick = mlist.get(k).getNick();
                    user_phone = mlist.get(k).getPhone();
                    user_idcard = mlist.get(k).getIdcard();
                    user_money = mlist.get(k).getMoney();

                    UserStore.removeUser(context,account);
                }
            }
        }

        LSUser mLSUser = new LSUser();

        // For example, with uid "" and a stored uid of "77", the saved user gets "77". With uid
        // "90" it gets "90".
        if (uid.equals(""))
            mLSUser.setUid(user_uid);
        else
            mLSUser.setUid(uid);

        mLSUser.setAccount(account);
        mLSUser.setPassword(pwd);
        mLSUser.setToken(user_token);
        mLSUser.setNick(user_nick);
        if (phone.equals(""))
            mLSUser.setPhone(user_phone);
        else
            mLSUser.setPhone(phone);
        mLSUser.setIdcard(user_idcard);
        mLSUser.setMoney(user_money);
        mLSUser.setAppname(AppInfoUtils.getAppName(context));
        UserStore.saveUser(context,mLSUser);
        CoreData.getInstance().setUser(mLSUser);
    }

    public static void showFloatWindow(Context context) {
        // The service is skipped only when the stored login code is "0" and the flag is set. The
        // flag is then reset, so the skip applies to a single call.
        if (LoginPrefs.getLoginCode(context).equals("0") && RuntimeFlags.skipFloatWindow) {
            RuntimeFlags.skipFloatWindow = false;
        } else {
            Intent i = new Intent(context, FloatWindowService.class);
            context.startService(i);
        }
    }
}
