package com.fenterex.lib.core;

import android.os.Bundle;

/**
 * Reports one operation's outcome and offers hooks for refreshing the view.
 */
public interface LSResultListener {
    /**
     * 成功时的回调
     *
     * @param data 回调附带的信息
     */
    void onSuccess(Bundle data);

    /**
     * 失败时的回调
     *
     * @param code    错误码
     * @param message 错误提示信息
     */
    void onFailture(int code, String message);

    void refreshView();


    void refreshAccounInfo(String account, String pwd);
}
