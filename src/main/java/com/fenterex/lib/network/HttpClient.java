/*
 * Performs blocking HTTP calls with HttpURLConnection, and none of its methods throws. GET, JSON
 * POST and form POST each fill an HttpResponse with the status code, the body on a 200 reply or
 * the server's error header otherwise, or the exception message on failure. Each returns that
 * HttpResponse serialized as a JSON string. HttpRequestTask calls these methods from its
 * background thread and parses the string back into an HttpResponse.
 */
package com.fenterex.lib.network;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.net.response.HttpResponse;
import com.fenterex.lib.utils.JsonUtils;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

public class HttpClient {

  /**
   * HttpRequestTask compares against this with equals to choose the GET branch, and treats any
   * other value as a POST.
   */
  public static String GET = "GET";
  public static String POST = "POST";

  public static String get(String url) {
    String body = "";
    HttpResponse res = new HttpResponse();
    HttpURLConnection con = null;
    try {
      // 打开连接
      Logger.d("Get方式请求，Request--->" + url);
      con = (HttpURLConnection) new java.net.URL(url).openConnection();
      // Connect and read each time out after 10 seconds; a timeout ends in the catch block, with
      // the exception message put in body and code never assigned.
      con.setConnectTimeout(10000);
      con.setReadTimeout(10000);
      con.setUseCaches(true);
      con.setRequestMethod("GET");
      con.addRequestProperty("Connection", "Keep-Alive");
      // 读请求
      con.connect();
      res.code = con.getResponseCode();
      if (res.code == HttpURLConnection.HTTP_OK) {
        InputStream is = con.getInputStream();
        res.message = readStream(is);
      } else {
        // On a non-200 status, message stays unset and only the error header is recorded, which
        // may be null.
        res.headers.put("error", con.getHeaderField("error"));
      }
      con.disconnect();
    } catch (Exception e) {
      if (con != null) {
        con.disconnect();
      }
      res.body = e.getMessage();
    }
    body = JsonUtils.toJsonString(res);
    return body;
  }

  public static String postJson(String url, String json) {
    String body = "";
    HttpResponse res = new HttpResponse();
    HttpURLConnection con = null;
    try {
      byte[] data = json.getBytes();
      //打开连接
      con = (HttpURLConnection) new URL(url).openConnection();
      con.setConnectTimeout(10000);
      con.setReadTimeout(10000);
      // 设置是否向HttpURLConnection输出
      con.setDoOutput(true);
      // 设置是否从HttpURLConnection读入
      con.setDoInput(true);
      // 设置是否使用缓存
      con.setUseCaches(false);
      // 设置请求方式
      con.setRequestMethod("POST");
      // 设置是否跟随重定向
      con.setInstanceFollowRedirects(true);
      // 设置通用的请求属性
      con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
      // 连接
      con.connect();
      // The body is written after connect and before getResponseCode, which sends the request and
      // waits for the reply.
      DataOutputStream out = new DataOutputStream(con.getOutputStream());
      out.write(data); // 写入请求的字符串
      out.flush();
      out.close();
      // 读请求
      res.code = con.getResponseCode();
      if (res.code == HttpURLConnection.HTTP_OK) {
        InputStream is = con.getInputStream();
        res.message = readStream(is);
      } else {
        res.headers.put("error", con.getHeaderField("error"));
      }
      con.disconnect();
    } catch (Exception e) {
      if (con != null) {
        con.disconnect();
      }
      res.body = e.getMessage();
    }
    body = JsonUtils.toJsonString(res);
    return body;
  }

  public static String postForm(String url, HashMap<String, String> params) {
    String body = "";
    HttpResponse res = new HttpResponse();
    HttpURLConnection con = null;
    try {
      StringBuilder sb = new StringBuilder();
      int index = 0;
      // Builds key=value pairs joined by '&' in HashMap iteration order, URL-encoding only the
      // values; for example, {a: "x y"} gives a=x+y. A null value makes encode throw, which lands
      // in the catch below.
      for (String key : params.keySet()) {
        if (index > 0) {
          sb.append("&");
        }
        String value = params.get(key);
        sb.append(String.format("%s=%s", key, URLEncoder.encode(value, "utf-8")));
        index++;
      }
      String data = sb.toString();
      Logger.d("post方式请求，req ---> " + url + "?" + data);
      byte[] postData = data.getBytes();
      //打开连接
      con = (HttpURLConnection) new URL(url).openConnection();
      con.setConnectTimeout(10000);
      con.setReadTimeout(10000);
      // 设置是否向HttpURLConnection输出
      con.setDoOutput(true);
      // 设置是否从HttpURLConnection读入
      con.setDoInput(true);
      // 设置是否使用缓存
      con.setUseCaches(false);
      // 设置请求方式
      con.setRequestMethod("POST");
      // 设置是否跟随重定向
      con.setInstanceFollowRedirects(true);
      // 连接
      con.connect();
      DataOutputStream out = new DataOutputStream(con.getOutputStream());
      out.write(postData); // 写入请求的字符串
      out.flush();
      out.close();
      // 读请求
      res.code = con.getResponseCode();
      if (res.code == HttpURLConnection.HTTP_OK) {
        InputStream is = con.getInputStream();
        res.message = readStream(is);
      } else {
        res.headers.put("error", con.getHeaderField("error"));
      }
      con.disconnect();
    } catch (Exception e) {
      e.printStackTrace();
      if (con != null) {
        con.disconnect();
      }
      res.body = e.getMessage();
      // Unlike the other two methods, a failure here also shows a network-error toast besides
      // returning the message.
      ToastUtil.toast(CoreData.getInstance().getContext(), "网络异常，请检查网络");
    }
    body = JsonUtils.toJsonString(res);
    return body;
  }


  /**
   * Reads the stream in 1024-byte chunks until end of stream, closes it, and decodes the bytes
   * with the platform default charset; any read error returns null, which leaves message null.
   */
  private static String readStream(InputStream inStream) {
    try {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      int len = 0;
      byte[] data = new byte[1024];
      while ((len = inStream.read(data)) != -1) {
        bout.write(data, 0, len);
      }
      bout.close();
      inStream.close();
      byte[] datas = bout.toByteArray();
      String body = new String(datas);
      return body;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }


}
