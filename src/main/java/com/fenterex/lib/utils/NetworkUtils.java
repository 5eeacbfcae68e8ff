/*
 * Reports whether the active network is connected. isNetworkAvailable is an alias for
 * isNetworkConnected, and the type name is delegated to DeviceInfoUtils.
 */
package com.fenterex.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks on the active network.
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        // A null context gives false before getSystemService could be called on it.
        if (context == null) {
            return false;
        }
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Package-private so NetworkUtil can reuse it; returns null when no ConnectivityManager exists
     * or nothing is active.
     */
    static NetworkInfo activeNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * The active network's type name, as DeviceInfoUtils gives it ("NULL" without one).
     */
    public static String getNetworkType(Context context) {
        return DeviceInfoUtils.getNetworkType(context);
    }
}
