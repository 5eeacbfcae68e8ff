/*
 * Adds the SDK's common fields to outgoing requests and logs them. Form-style maps are copied,
 * given refer, sver, dev and time, and serialized to JSON. JSON bodies get sver, uid and time. The
 * logger masks credential fields before printing.
 */
package com.fenterex.lib.network;

import android.content.Context;
import android.text.TextUtils;

import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.utils.DeviceInfoUtils;
import com.fenterex.lib.utils.JsonUtils;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestParams {

  public static HashMap<String, String> withHttpType(HashMap<String, String> params) {
    // The http_type entry is put first, so a key of the same name in params overrides it.
    HashMap<String, String> httpTypeParams = new HashMap<String, String>();
    httpTypeParams.put("http_type", "contoso_na_android");
    if (params != null) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        httpTypeParams.put(entry.getKey(), entry.getValue());
      }
    }
    return httpTypeParams;
  }

  public static String buildParams(HashMap<String, String> params, String dSign, String str) {
    // Copies the map so that signParams, which adds keys, does not change the caller's map.
    HashMap<String, String> cloneMap = new HashMap<String, String>();
    if (params != null) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        cloneMap.put(entry.getKey(), entry.getValue());
      }
    }
    return signParams(cloneMap, dSign, str);
  }

  public static JSONObject addCommonFields(JSONObject jsonObj) {
    Context context = GameCore.sdkCommonParams.mContext;
    String time = GameCore.sdkCommonParams.time;
    String sdkVersion = GameCore.getSDKVersion();
    String uid = LoginPrefs.getUid(context);
    try {
      // Changes and returns the same object; on a put error the object is returned with the fields
      // already added up to that point.
      jsonObj.put("sver", sdkVersion);
      jsonObj.put("uid", uid);
      jsonObj.put("time", time);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return jsonObj;
  }

  public static String signParams(HashMap<String, String> cloneMap, String dSign, String str) {
    String refer = GameCore.sdkCommonParams.refer;
    String dev = DeviceInfoUtils.getSign(GameCore.sdkCommonParams.mContext);
    String time = GameCore.sdkCommonParams.time;
    String version = GameCore.getSDKVersion();
    // These puts run after the caller's entries, so they override same-named keys; for example,
    // {"uid":"7"} becomes a JSON object holding uid plus refer, sver, dev and time, in HashMap
    // order.
    cloneMap.put("refer", "".equals(refer) ? "29.1.1.1":refer);
    cloneMap.put("sver", version);
    cloneMap.put("dev", dev);
    cloneMap.put("time", time);
    return JsonUtils.toJsonString(cloneMap);
  }

  public static void logRequest(String path, HashMap<String, String> params, String jsonParams, String... dSign) {
    StringBuilder sb = new StringBuilder();
    if (!TextUtils.isEmpty(path)) {
      sb.append("request url -> " + path + "\n");
    }
    // credentials are masked before the params are logged
    String logParams = jsonParams;
    try {
      // If the text is not a JSON object, parsing throws and the unmasked text is logged as it is.
      JSONObject logObj = new JSONObject(jsonParams);
      for (String key : new String[]{"pwd", "token", "ptoken"}) {
        if (logObj.has(key)) {
          logObj.put(key, "***");
        }
      }
      logParams = logObj.toString();
    } catch (Exception e) {
      logParams = jsonParams;
    }
    sb.append("param -> " + logParams);
    Logger.d("请求打印结果:" + sb.toString());

  }

}
