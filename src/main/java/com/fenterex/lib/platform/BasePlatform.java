/*
 * Abstract base for platform implementations of ILSApi. The constructor stores the context, game
 * data and listener and then calls initPlatform, so subclass setup runs before the subclass's own
 * field initialisers and constructor body. login and pay hand off to loginPlatform and payPlatform
 * with the stored listener, and isLogin reads shared CoreData state. Most lifecycle and float
 * hooks are empty, so subclasses override only the ones they need.
 */
package com.fenterex.lib.platform;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ILSApi;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.login.LSUser;
import com.fenterex.lib.model.pay.LSOrder;
import com.fenterex.lib.moudle.login.LoginManager;
import com.fenterex.lib.utils.Logger;

import org.json.JSONObject;

/**
 * <p>描述说明：平台基类，后续所有的具体实现平台接口类都需要继承
 */
public abstract class BasePlatform implements ILSApi {

    //接口回调变量，后续回调相关工作都交给这个对象来执行
    public LSListener lsListener;

    /**
     * Holds the last object passed to reportData; it starts as an empty JSON object, not null.
     */
    public JSONObject gameInfo = new JSONObject();

    public Context context;
    public GameData gameData;

    /**
     * gameData must be non-null, because it is read for the log line before initPlatform runs.
     */
    public BasePlatform(Context context, GameData gameData, LSListener lsListener) {
        this.context = context;
        this.gameData = gameData;
        this.lsListener = lsListener;
        Logger.d("BasePlatform的初始化");
        Logger.d("调用初始化信息,"
                + " id:" + gameData.getAppid());

        //初始化具体平台
        initPlatform(context);
    }

    /**
     * Does nothing; login and pay use the listener given to the constructor.
     */
    @Override
    public void addCallback(LSListener lsListener) {

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void login(Context activity) {
        Logger.d("BasePlatform--->login");
        loginPlatform(activity, lsListener);
    }

    @Override
    public boolean isLogin() {
        // Counts as logged in only when a user exists, its account is non-empty and CoreData's
        // login flag is set; if any of these fails the result is false.
        LSUser user = CoreData.getInstance().getUser();
        return user != null && !TextUtils.isEmpty(user.getAccount()) && CoreData.getInstance().isLogin();
    }

    @Override
    public void logout(Context context) {
        Logger.d("BasePlatform--->logout");
    }

    @Override
    public void pay(Context activity, LSOrder order) {
        Logger.d("BasePlatform--->pay");
        payPlatform(activity, order, lsListener);
    }


    //只保存上报的游戏信息
    @Override
    public void reportData(JSONObject gameInfo) {
        Logger.d("BasePlatform--->reportData");
        // The previous object is replaced rather than merged, and a null argument is stored as it
        // is.
        this.gameInfo = gameInfo;
    }

    @Override
    public void exit(Context activity) {
    }

    /**
     * Called from the BasePlatform constructor, before any subclass field initialisers have run.
     */
    protected abstract void initPlatform(Context context);

    protected abstract void loginPlatform(Context activity, LSListener lsListener);

    protected abstract void payPlatform(Context activity, LSOrder orderInfo, LSListener lsListener);

    /**
     * For subclasses to pass the platform token and uid on to LoginManager.register, with null as
     * the last argument.
     */
    protected void loginDataCallBack(Context activity, String token, String uid) {
        LoginManager.getInstance().register(activity, token, uid, null);
    }

    @Override
    public void showFloat(Context activity) {

    }

    @Override
    public void destroyFloat(Context activity) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void setContext(Context activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
