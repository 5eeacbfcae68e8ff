/*
 * Acts as the single shared entry point for outgoing requests. It turns request data into a JSON
 * string with the common fields added, logs it with credentials masked and starts a
 * RequestLauncher. The launcher sends the string as an encrypted POST on a background task.
 */
package com.fenterex.lib.network;

import android.content.Context;

import com.fenterex.lib.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

public class HttpSender {

  private static HttpSender instance;

  private HttpSender() {
  }

  private static HttpSender createInstance() {
    synchronized (HttpSender.class) {
      if (instance == null) {
        instance = new HttpSender();
      }
    }
    return instance;
  }

  public static HttpSender getInstance() {
    return instance == null ? createInstance() : instance;
  }

  /**
   * @param context  activity context
   * @param params   放入的参数信息
   * @param callback 回调接口
   */
  public void postForm(Context context, String url, HashMap<String, String> params, HttpCallback callback, String str, String dSign, boolean isShowDialog) {
    HashMap<String, String> httpTypeParams = RequestParams.withHttpType(null);
    // The form map is copied, given refer, sver, dev and time, and serialized to JSON, so it goes
    // out as a JSON body rather than as URL-encoded form data.
    String postParams = RequestParams.buildParams(params, str, dSign);
    RequestParams.logRequest(url, httpTypeParams, postParams);
    RequestLauncher requestLauncher = new RequestLauncher(context, isShowDialog);
    requestLauncher.send(url, postParams, callback);
  }

  public void postJson(Context context, String url, JSONObject params, HttpCallback callback, boolean isShowDialog) {

    // Any exception is only printed; in that case no request starts and the callback never runs.
    try {
      params = RequestParams.addCommonFields(params);
      Logger.w("httpContent:" + params.names());
      String postJson = params.toString();
      RequestParams.logRequest(url, null, postJson);
      RequestLauncher requestLauncher = new RequestLauncher<>(context, isShowDialog);
      requestLauncher.send(url, postJson, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
