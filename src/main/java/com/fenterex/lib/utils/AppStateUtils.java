/*
 * Answers questions about the app's state: screen orientation, whether it is in the foreground,
 * and which activity is on top. It also computes pixel sizes for named dialogs from the default
 * display's metrics. Foreground and top-task checks query ActivityManager on every call, and
 * nothing is cached. isLauncherTop compares the top task's package against the list from
 * getLauncherPackages.
 */
package com.fenterex.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fenterex.lib.views.weidgets.LSTransDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppStateUtils {

    static AppStateUtils instance = null;

    public static boolean isPortrait(Context ctx) {
        return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Returns a map with Integer values under "width" and "height". w and h are divisors, so
     * passing 0 throws ArithmeticException; wRatio and hRatio are only used in landscape.
     */
    public static HashMap<String, Object> getDialogSize(Context ctx, int w, int wRatio, int h, int hRatio,
                                                        String dialogName) {
        HashMap<String, Object> size = new HashMap<String,Object>();
        int width;
        int height;
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Height below width counts as landscape. Integer division happens first, so a 1920-wide
        // screen with w=10 and wRatio=2 gives 1920/10*8 = 1536.
        if (heightPixels < widthPixels) {
            widthPixels = dm.widthPixels / w * (w - wRatio);
            heightPixels = dm.heightPixels / h * (h - hRatio);
            width = widthPixels;
            height = heightPixels;
        } else {
            // In portrait each dimension is cut into tenths. On 1080x1920 this gives 108 and 192,
            // so NoticeDialog becomes 972 by 768.
            widthPixels = dm.widthPixels / 10;
            heightPixels = dm.heightPixels / 10;
            if ("NoticeDialog".equals(dialogName)) {
                width = widthPixels * 9;
                height = heightPixels * 4;
            } else if ("ExitDialog".equals(dialogName)) {
                width = widthPixels * 9;
                // ExitDialog height uses twelfths instead of tenths: 1920/12*4 = 640.
                height = dm.heightPixels / 12 * 4;
            } else if ("PayWebDialog".equals(dialogName)) {
                width = widthPixels * 8;
                height = heightPixels * 7;
            } else {
                // Any other name, including null, gets 80% of the width and the full screen
                // height.
                width = widthPixels * 8;
                height = dm.heightPixels;
            }
        }

        size.put("width",width);
        size.put("height",height);
        return size;
    }

    /**
     * A null context is treated as background. Any match of this package in a foreground process
     * or in the top task returns false; every other path ends in true.
     */
    public static boolean isAppInBackground(Context context) {
        if (null == context) {
            return true;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null != am && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) { // 5.0以上 processImportance=100:前台 130:后台
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (null != appProcesses) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // Only processes at IMPORTANCE_FOREGROUND count. A process can list several
                    // packages in pkgList, so every one of them is compared with this app's
                    // package.
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        String[] activePackages = appProcess.pkgList;
                        for (String activePackage : activePackages) {
                            if (activePackage.equals(context.getPackageName())) {
                                return false;
                            }
                        }
                    }
                }
            }
        } else { // 5.0以下
            // getRunningTasks(1) asks for the most recent task only, so index 0 is the task on
            // top.
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            if (null != runningTasks) {
                ActivityManager.RunningTaskInfo mRunningTaskInfo = runningTasks.get(0);
                if (mRunningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isLauncherTop(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);
        // Returns true when the top task's package belongs to any app that handles the HOME
        // intent.
        return getLauncherPackages(context).contains(rti.get(0).topActivity.getPackageName());
    }


    /**
     * Collects the package of every activity that resolves ACTION_MAIN with CATEGORY_HOME among
     * default-category matches. A package that declares several such activities appears once for
     * each.
     */
    private static List<String> getLauncherPackages(Context context) {
        List<String> ips = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo reInfo : activities) {
            ips.add(reInfo.activityInfo.packageName);
        }
        return ips;
    }

    public static boolean isTransDialogTop(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);
        String className = rti.get(0).topActivity.getClassName();
        // Compares full class names exactly, so a subclass of LSTransDialog on top does not match.
        return className.equals(LSTransDialog.class.getName());
    }



}
