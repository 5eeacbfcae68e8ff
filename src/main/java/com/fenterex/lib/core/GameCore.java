/*
 * Acts as the facade a game calls, while the real work goes to a platform object held in the
 * static sdkapi. init starts SplashInitializer with a GameInitListener, which later sets sdkapi:
 * to getPlatform's result on success, or to a CorePlatform on failure. Until sdkapi is set, most
 * calls do nothing: login starts init instead, isLogin reports false, exit shows the basic dialog
 * and lifecycle hooks are dropped. Because sdkapi is static, every instance shares one platform.
 * pay relies on the order, login flag and listener kept in CoreData.
 */
package com.fenterex.lib.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ILSApi;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.network.ApiClient;
import com.fenterex.lib.model.SDKCommonParams;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.pay.LSOrder;
import com.fenterex.lib.moudle.exit.ExitHelper;
import com.fenterex.lib.moudle.pay.PayManager;
import com.fenterex.lib.moudle.startup.SdkInitializer;
import com.fenterex.lib.moudle.startup.SplashInitializer;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.utils.NetworkUtils;
import com.fenterex.lib.utils.DeviceInfoUtils;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.zip.comment.util.ReferUtil;

import org.json.JSONObject;

/**
 * SDK API 抽象基类 — 所有游戏接入 SDK 的入口。
 *
 * <p>负责管理平台 SDK 实例的生命周期，并将方法调用透传给平台 SDK 实现。</p>
 */
public abstract class GameCore implements ILSApi {

    /** 当前全局持有的平台 SDK 实例（初始化完成后赋值） */
    public static ILSApi sdkapi;

    /** SDK 版本号 */
    private static String SDK_VERSION = "3.0.1";

    /** SDK 通用参数 */
    public static SDKCommonParams sdkCommonParams = null;

    /** Android 上下文环境引用 */
    private Context mContext;

    public static String getSDKVersion() {
        return GameCore.SDK_VERSION;
    }

    public static String getSDKDev(Context context) {
        return DeviceInfoUtils.getSign(context);
    }

    /**
     * Reads the channel afresh on each call, with the same key and empty default that
     * ChannelResolver uses, but does not update the value cached in LoginPrefs.
     */
    public static String getRefer(Context context) {
        return ReferUtil.getChannelId(context, "lk_sy_android", "");
    }

    /**
     * 平台 SDK 初始化：创建并返回对应渠道的平台 SDK 实例。
     *
     * <p>由子类根据接入渠道实现，GameCore.init 发起的初始化成功后回调此方法。</p>
     *
     * @param context  Android 上下文
     * @param gameData 游戏启动数据
     * @param listener SDK 回调监听器
     * @return 平台 SDK 实例
     */
    public abstract ILSApi getPlatform(Context context, GameData gameData, LSListener listener);

    /**
     * Ignores its argument; mContext is set only by init, and reportData depends on it.
     */
    @Override
    public void setContext(Context context) {
    }

    @Override
    public void init(final Context context) {
        Logger.i("GameCore init()");
        this.mContext = context;
        // The callback is registered before start runs, so it is already in place whenever start
        // reports the outcome.
        SplashInitializer.getInstance().setPlatformCallback(new GameInitListener(this, context));
        SplashInitializer.getInstance().start(context);
    }

    @Override
    public void addCallback(LSListener callback) {
        Logger.i("GameCore addCallback()");
        CoreData.getInstance().setListener(callback);
    }

    @Override
    public void login(Context context) {
        Logger.i("GameCore login()");

        // With no platform yet, this call only begins initialization and does not log in by
        // itself.
        if (null == sdkapi) {
            init(context);
        } else
            sdkapi.login(context);
    }

    @Override
    public boolean isLogin() {
        if (null != sdkapi) {
            return sdkapi.isLogin();
        }
        return false;
    }

    @Override
    public void logout(Context context) {
        Logger.i("GameCore logout()");
        if (null != sdkapi) {
            sdkapi.logout(context);
        }
    }

    @Override
    public void pay(Context context, LSOrder params) {
        Logger.i("GameCore pay()");
        // A null order is refused with a toast shown through the context CoreData holds, not the
        // one passed in.
        if (params == null) {
            ToastUtil.toast(CoreData.getInstance().getContext(), "订单信息不能为空！");
            return;
        }
        // The order is saved before the login check, so it stays in CoreData even when the call
        // ends in a login redirect.
        CoreData.getInstance().setOrder(params);
        // Login state comes from CoreData's flag, not from sdkapi.isLogin. The redirect goes
        // through the LSCore singleton rather than this instance.
        if (!CoreData.getInstance().isLogin()) {
            ToastUtil.toast(context, "请先登录！");
            LSCore.getInstance().login(context);
        } else if (null != sdkapi) {
            showPay(context, params);
        } else {
            ToastUtil.toast(CoreData.getInstance().getContext(), "platform不能为空！");
            // The listener is used here without a null check, so addCallback must have run before
            // pay reaches this branch.
            CoreData.getInstance().getListener().payCancel();
        }
    }

    /**
     * 其他平台 选择支付方式
     *
     * @param context
     */
    private void showPay(Context context, LSOrder orderInfo) {
        boolean netState = NetworkUtils.isNetworkConnected(context);
        // With no connection the payment stops after a toast, and no listener callback fires.
        if (!netState) {
            ToastUtil.toast(context, "网络连接异常,请稍后重试!");
            return;
        }
        PayManager.getInstance().startPay(context, orderInfo);
    }

    @Override
    public void reportData(JSONObject jsonObject) {
        Logger.i("GameCore reportData()");
        try {
            // When a platform exists it gets the data first. The server upload runs in every case,
            // using the context saved by init. Any exception is caught and printed, so reporting
            // never throws to the caller.
            if (null != sdkapi) {
                sdkapi.reportData(jsonObject);
            }
            // 事件信息上传服务器
            ApiClient.getInstance().uploadJson(mContext, jsonObject,
                    new ReportCallbackImpl(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exit(Context context) {
        Logger.i("GameCore exit()");
        if (sdkapi != null) {
            // Picks the exit path. A stored login code of "1" shows the SDK's own dialog.
            // Otherwise, when game data sets usePlatformExit to 1, the platform's exit runs
            // directly. Any other case shows the dialog that goes through the platform. For
            // example, code "0" with usePlatformExit 1 calls exitGame.
            String code = LoginPrefs.getLoginCode(context);
            if (!TextUtils.isEmpty(code) && "1".equals(code)) {
                ExitHelper.showExitDialog(context);
            } else if (SdkInitializer.gameData!=null && SdkInitializer.gameData.getUsePlatformExit() == 1) {
                ExitHelper.exitGame(context, sdkapi);
            } else {
                ExitHelper.showApiExitDialog(context, sdkapi);
            }
        } else {
            ExitHelper.showExitDialog(context);
        }

    }


    @Override
    public void showFloat(final Context context) {
        if (null != sdkapi) {
            sdkapi.showFloat(context);
        }
    }

    @Override
    public void destroyFloat(Context context) {
        if (null != sdkapi) {
            sdkapi.destroyFloat(context);
        }
    }

    /**
     * This hook and the lifecycle hooks after it forward only when sdkapi exists; calls made
     * before initialization finishes are dropped, not queued.
     */
    @Override
    public void onStart() {
        Logger.i("GameCore onStart()");
        if (null != sdkapi) {
            sdkapi.onStart();
        }
    }

    @Override
    public void onResume() {
        Logger.i("GameCore onResume()");
        if (null != sdkapi) {
            sdkapi.onResume();
        }
    }

    @Override
    public void onPause() {
        Logger.i("GameCore onPause()");
        if (null != sdkapi) {
            sdkapi.onPause();
        }
    }

    @Override
    public void onStop() {
        Logger.i("GameCore onStop()");
        if (null != sdkapi) {
            sdkapi.onStop();
        }
    }

    @Override
    public void onDestroy() {
        Logger.i("GameCore onDestroy()");
        if (null != sdkapi) {
            sdkapi.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        Logger.i("GameCore onRestart()");
        if (null != sdkapi) {
            sdkapi.onRestart();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i("GameCore onRestart()");
        if (null != sdkapi) {
            sdkapi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.i("GameCore onNewIntent()");
        if (null != sdkapi) {
            sdkapi.onNewIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.i("GameCore onRequestPermissionsResult()");
        if (null != sdkapi) {
            sdkapi.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }
}
