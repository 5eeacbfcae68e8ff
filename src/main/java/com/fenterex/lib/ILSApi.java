/*
 * Defines what a game calls on the SDK, from init and login through pay, reporting and exit, plus
 * hooks that mirror the host activity's lifecycle. GameCore implements it and forwards most calls
 * to a platform object of this same type.
 */
package com.fenterex.lib;

import android.content.Context;
import android.content.Intent;

import com.fenterex.lib.model.pay.LSOrder;

import org.json.JSONObject;

/**
 * 平台功能接口.
 */
public interface ILSApi {

    /**
     * SDK初始化
     */
    void init(final Context context);

    /**
     * GameCore keeps this callback in CoreData, where pay later reads it.
     */
    void addCallback(LSListener callback);

    /**
     * SDK登录接口
     */
    void login(Context context);

    boolean isLogin();

    /**
     * 注销登录
     */
    void logout(Context context);

    /**
     * 支付接口
     *
     * @param params
     */
    void pay(Context context, LSOrder params);

    void reportData(JSONObject data);

    /**
     * 退出游戏
     *
     * @param context
     */
    void exit(Context context);

    /**
     * 显示悬浮窗
     */
    void showFloat(Context context);

    /**
     * 销毁悬浮窗
     */
    void destroyFloat(Context context);

    void setContext (Context context);

    //====activity 生命周期接口
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    /**
     * GameCore forwards this unchanged to the platform object when one exists.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
