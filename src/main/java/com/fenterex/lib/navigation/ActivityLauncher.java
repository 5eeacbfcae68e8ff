/*
 * Opens the SDK's screens with explicit intents, putting the view type and the URL in extras under
 * fixed keys. openWebPage and openFloatMenu add FLAG_ACTIVITY_NEW_TASK, so they can start from any
 * context. startLoginRegister adds no flags, so it expects an Activity context.
 */
package com.fenterex.lib.navigation;

import android.content.Context;
import android.content.Intent;

import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.moudle.login.view.popview.FloatMenuActivity;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.views.activitys.WebViewActivity;

public class ActivityLauncher {

    public static void startLoginRegister(Context context, int viewState) {
        Intent intent = new Intent(context, LoginRegisterActivity.class);
        intent.putExtra(LoginRegisterActivity.VIEW_STATE_EXTRA, viewState);
        context.startActivity(intent);
    }

    public static void openGiftCenter(Context context) {
        // The gift center uses view type 2 and my center uses 1; the value goes into the
        // key_view_type extra.
        openFloatMenu(context, 2, ApiUrls.identity(ApiUrls.giftCenterUrl));
    }

    public static void openWebPage(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("key_title", title);
        // key_url is the same extra key that openFloatMenu uses for its address.
        intent.putExtra("key_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openMyCenter(Context context) {
        openFloatMenu(context, 1, ApiUrls.myCenterUrl);
    }

    public static void openFloatMenu(Context context, int viewType, String url) {
        Logger.d("goFloatMenuView,viewType:" + viewType + ",url:" + url);
        Intent intent = new Intent(context, FloatMenuActivity.class);
        intent.putExtra("key_view_type", viewType);
        intent.putExtra("key_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
