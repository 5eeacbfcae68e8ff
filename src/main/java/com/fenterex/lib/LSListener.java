/*
 * Several codes share a value: both success codes are 0, CODE_INIT_FAIL and CODE_LOGIN_FAIL are
 * -1, cancel pay equals cancel login at 205, and the ERROR_ names alias 203 and 204. A result is
 * therefore told apart by which method receives it, not by its code alone.
 */
package com.fenterex.lib;

public interface LSListener {

    int CODE_INIT_SUCCESS = 0x0;
    int CODE_INIT_FAIL = -0x01;
    int CODE_NO_LOGINED = 201;
    int CODE_TIME_OUT = 202;
    int CODE_NET_ERROR = 203;
    int ERROR_GET_DATA_FAILD = CODE_NET_ERROR;
    int CODE_PARAMS_ERROR = 204;
    int ERROR_BAD_PARAMES = CODE_PARAMS_ERROR;
    int CODE_CANCEL_LOGIN = 205;
    int CODE_CANCEL_PAY = CODE_CANCEL_LOGIN;

    int CODE_LOGIN_FAIL = -0x01;
    int CODE_LOGIN_FAIL_EXCEPTION=-0x02;
    int CODE_LOGIN_SUCCSSE =0x0;

    void init(int code, String msg);

    void login(int code, String msg);

    void logout();

    void paySuccess(int code, String msg);
    void payCancel();
    void exit();
}
