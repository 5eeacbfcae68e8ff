/*
 * Runs one HTTP request as a CompatAsyncTask. doInBackground picks the HttpClient method and first
 * encrypts a JSON body when encrypt is set. Back on the main thread, onPostExecuteCompat closes
 * the optional progress dialog, parses the serialized HttpResponse, decrypts its message and
 * passes it to the callback. A failed response is only toasted, and the callback is not called.
 */
package com.fenterex.lib.network;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.network.crypto.CryptoCodec;
import com.fenterex.lib.network.crypto.TextCipher;
import com.fenterex.lib.net.response.HttpResponse;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;

import java.util.HashMap;

public class HttpRequestTask extends CompatAsyncTask {

    private HttpCallback callback;
    private String url;// http请求
    private String method;// 请求方式
    private HashMap<String, String> params;// 参数
    private Dialog dialog;// 弹出框
    private String body;// 发送内容
    private boolean encrypt = false;// 是否使用加密
    /**
     * Each task gets its own codec; it encrypts the request only when encrypt is set, but every
     * successful response is passed through decrypt.
     */
    private TextCipher cipher = new CryptoCodec();// 加密算法

    public HttpRequestTask(String method, String url, String body, HttpCallback callback, Dialog dialog) {
        this.url = url;
        this.method = method;
        this.dialog = dialog;
        this.callback = callback;
        this.body = body;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // A dialog that is already showing is dismissed and shown again; any exception is only
            // printed, so a dialog problem does not stop the request.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPostExecuteCompat(String result) {
        super.onPostExecuteCompat(result);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        Logger.d("[Http-RES-a]->:" + result);
        HttpResponse res = JSON.parseObject(result, HttpResponse.class);
        if (!res.isSuccess()) {
            ToastUtil.toast(CoreData.getInstance().getContext(), res.body);
            return;
        }
        String body = res.message;
        try {
            // If decryption throws, body keeps the raw message, so the callback then gets the
            // undecrypted text.
            body = cipher.decrypt(res.message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("[Http-RES-b]->:" + body);
        callback.callback(body);
    }

    protected String doRequest(String... params) {
        Logger.d("[Http-REQ]->isEncrypt:" + encrypt);
        if (HttpClient.GET.equals(method)) {
            return HttpClient.get(url);
        }

        if (body != null) {
            String requestBody = body;
            // If encryption throws, the plain body is sent unchanged.
            if (encrypt) {
                try {
                    requestBody = cipher.encrypt(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger.d("[Http-REQ-b]->:" + requestBody);
            return HttpClient.postJson(url, requestBody);
        }
        // A null body falls back to a form POST built from the params field.
        return HttpClient.postForm(url, this.params);
    }

    @Override
    protected void onPostExecute(String result) {
        onPostExecuteCompat(result);
    }

    @Override
    protected String doInBackground(String... params) {
        return doRequest(params);
    }
}
