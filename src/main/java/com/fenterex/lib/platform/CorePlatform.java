/*
 * Default ILSApi platform built on BasePlatform. Init reports success to the CoreData listener at
 * once, login hands off to LoginManager's auto login, and payment only logs. logout clears the
 * login flag and the saved token before telling the listener. exit chooses between the library's
 * own exit dialog and ExitHelper based on game data. showFloat and destroyFloat toggle
 * RuntimeFlags.floatBlocked, which FloatCheckTask reads to decide whether the floating window may
 * appear.
 */
package com.fenterex.lib.platform;

import android.content.Context;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.pay.LSOrder;
import com.fenterex.lib.moudle.exit.ExitHelper;
import com.fenterex.lib.moudle.login.LoginManager;
import com.fenterex.lib.moudle.login.view.popview.FloatViewManager;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.fenterex.lib.utils.DialogUtils;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.views.weidgets.LSExitDialog;

/**
 * <p>描述说明：核心平台实现
 */
public class CorePlatform extends BasePlatform {
    private static final String TAG = "CorePlatform";
    /**
     * Holds the most recent exit dialog; each exit that uses the library dialog replaces it.
     */
    private LSExitDialog dialog;

    public CorePlatform(Context context, GameData gameData, LSListener lsListener) {
        super(context, gameData, lsListener);
    }

    @Override
    protected void initPlatform(Context context) {
        Logger.d("CorePlatform--->initPlatform");
        // Reports through the listener held by CoreData, not through the lsListener field passed
        // to the constructor.
        CoreData.getInstance().getListener().init(LSListener.CODE_INIT_SUCCESS, "初始化成功！");
    }

    @Override
    protected void loginPlatform(Context activity, LSListener lsListener) {
        Logger.d("CorePlatform---->loginPlatform");
        LoginManager.getInstance().autoLogin(activity);
    }

    @Override
    protected void payPlatform(Context activity, LSOrder orderInfo, final LSListener lsListener) {
        Logger.d("CorePlatform---->payPlatform");
    }

    @Override
    public void logout(Context activity) {
        super.logout(activity);
        Logger.i("CorePlatform -> logout()");
        // The flag and token are cleared before the listener is told, so later FloatCheckTask runs
        // fail their show test on the empty token.
        CoreData.getInstance().setLogin(false);
        LoginPrefs.setToken(activity,"");
        CoreData.getInstance().getListener().logout();
    }

    @Override
    public void exit(Context activity) {
        Logger.i("CorePlatform -> exit()");
        // The library exit dialog is used only when gameData is present and getUseSQExit returns
        // 1; any other value, or missing game data, falls back to ExitHelper's dialog.
        if (gameData != null && gameData.getUseSQExit() == 1) {
            dialog = new LSExitDialog(activity, ResUtils.getStyleRes(activity,"LSDialog"));
            dialog.show();
            // A pending quit notice URL is shown once on top of the exit dialog, then cleared so
            // later exits skip it.
            if (!ApiUrls.quitNoticeUrl.equals("")) {
                DialogUtils.showUrlDialog(activity, ApiUrls.quitNoticeUrl);
                ApiUrls.quitNoticeUrl = "";
            }

        } else {
            ExitHelper.showExitDialog(activity);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showFloat(Context activity) {
        super.showFloat(activity);
        // Only clears the block flag; the window itself appears when a later FloatCheckTask run
        // finds every show condition true.
        RuntimeFlags.floatBlocked = false;
    }

    @Override
    public void destroyFloat(Context activity) {
        super.destroyFloat(activity);
        // The flag is set before the view is destroyed, so later FloatCheckTask runs post a hide
        // instead of showing the window again.
        RuntimeFlags.floatBlocked = true;
        try {
            FloatViewManager.getInstance().destroyFloatView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
