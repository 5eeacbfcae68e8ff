/*
 * Builds the request data for each server call the SDK makes: activation, login, password check,
 * partner-token login, order submission and event upload. It hands that data to HttpSender, which
 * adds the shared fields and runs the request off the main thread. The single instance holds no
 * state, so its methods read device and login data only at call time, and the reply reaches the
 * caller through the given HttpCallback.
 */
package com.fenterex.lib.network;

import android.content.Context;

import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.pay.LSOrder;
import com.fenterex.lib.moudle.startup.SplashInitializer;
import com.fenterex.lib.utils.DeviceInfoUtils;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiClient {

  private static ApiClient instance;
  public static boolean enabled = true;
  /**
   * Creates the shared instance lazily; the null check is repeated inside the lock so two threads
   * that both pass getInstance's check still end up with one object.
   */
  private static ApiClient createInstance() {
    synchronized (SplashInitializer.class) {
      if (instance == null) {
        instance = new ApiClient();
      }
    }
    return instance;
  }

  public static ApiClient getInstance() {
    return instance == null ? createInstance() : instance;
  }

  /**
   * 激活接口
   */
  public void requestDeviceInfo(Context activity, HttpCallback callback) {
    // Collects device, screen, network and app identifiers, each read at the moment of the call;
    // the request is sent without a progress dialog.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("mac", LoginPrefs.getDevMac(activity));
    params.put("imei", LoginPrefs.getDevImei(activity));
    params.put("brand", DeviceInfoUtils.getManufacturer());
    params.put("mode", DeviceInfoUtils.getModel());
    params.put("wpi", DeviceInfoUtils.getScreenWidth(activity));
    params.put("hpi", DeviceInfoUtils.getScreenHeight(activity));
    params.put("os", "2");
    params.put("osver", DeviceInfoUtils.getOsVersion());
    params.put("pver", DeviceInfoUtils.getVersionName(activity));
    params.put("dpgn", activity.getPackageName());
    params.put("phone", DeviceInfoUtils.getPhoneNumber(activity));
    params.put("nwk", DeviceInfoUtils.getNetworkType(activity));
    params.put("ssid", DeviceInfoUtils.getWifiSsid(activity));
    params.put("bssid", DeviceInfoUtils.getWifiMacAddress(activity));
    params.put("tzone", DeviceInfoUtils.getTimeZoneId());
    HttpSender.getInstance().postForm(activity, ApiUrls.activeUrl, params, callback, "", "", false);
  }

  /**
   * 登录接口
   */
  public void login(Context activity, String uid, String pwd, HttpCallback callback) {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("uid", uid);
    params.put("pwd", pwd);
    // The final true makes RequestLauncher show a progress dialog that the user cannot dismiss
    // until the reply arrives.
    HttpSender.getInstance().postForm(activity, ApiUrls.loginUrl, params, callback, "", "", true);
  }

  public void checkPassword(Context activity, String password, HttpCallback callback) {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("pwd", password);
    HttpSender.getInstance().postForm(activity, ApiUrls.regUrl, params, callback, "", "", true);
  }

  /**
   * 第三方登录
   */
  public void loginByToken(Context activity, String verifyCode, String verifyToken, HttpCallback callback) {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("ptoken", verifyToken);
    params.put("pdata", verifyCode);
    // The target URL is the partner login address stored in LoginPrefs rather than a constant from
    // ApiUrls, so it must have been saved before this call.
    HttpSender.getInstance().postForm(activity, LoginPrefs.getPartnerLoginUrl(activity), params, callback, "", "", true);
  }

  /**
   * 订单接口
   */

  public void submitOrder(Context activity, LSOrder order, HttpCallback callback) {
    HashMap<String, String> params = new HashMap<String, String>();
    // Numeric order fields below are sent as their decimal text; for example, a level of 35 goes
    // out as "35".
    params.put("token", LoginPrefs.getToken(activity));
    params.put("dsn", order.getDoid());
    params.put("dsid", order.getDsid());
    params.put("dsname", order.getDsname());
    params.put("dext", order.getDext());
    params.put("drid", order.getDrid());
    params.put("drname", order.getDrname());
    params.put("drlevel", order.getDrLevel() + "");
    params.put("money", order.getDmoney() + "");
    params.put("dradio", order.getDradio() + "");
    params.put("dunit", order.getDunit());
    HttpSender.getInstance().postForm(activity, ApiUrls.orderAddUrl, params, callback, "", "", true);
  }

  public void uploadJson(Context activity, JSONObject param, HttpCallback callback) {
    // Adds dev and refer directly into the caller's JSONObject, so the caller's object is changed;
    // HttpSender.postJson then adds sver, uid and time and sends it without a dialog.
    String refer = GameCore.sdkCommonParams.refer;
    String dev = DeviceInfoUtils.getSign(GameCore.sdkCommonParams.mContext);

    try {
      param.put("dev", dev);
      // An empty refer is replaced by a fixed default so the field is never sent blank; a put
      // failure is only printed and the request still goes out.
      param.put("refer", "".equals(refer) ? "29.1.1.1":refer);
    } catch (Exception e) {
      e.printStackTrace();
    }
    HttpSender.getInstance().postJson(activity, ApiUrls.eventUrl, param, callback, false);
  }
}
