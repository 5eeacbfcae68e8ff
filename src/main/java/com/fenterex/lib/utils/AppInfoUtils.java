/*
 * Looks up the app's user-visible label through the package manager and the device's ANDROID_ID
 * from secure settings. Both are stateless static lookups driven by the given context.
 */
package com.fenterex.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AppInfoUtils {
    public static String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            // Flags 0 asks for the basic ApplicationInfo only, which is enough for
            // getApplicationLabel to resolve the label.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static String getAndroidId(Context context) {
        // ANDROID_ID is read through the content resolver, so any context of the app gives the
        // same value.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
