package com.fenterex.lib.model;

/**
 * Process-wide flags shared by the login, float window, pay and update flows.
 */
public class RuntimeFlags {

    /** The "time" value every request carries: Unix seconds at SDK start. */
    public static String defaultTime = System.currentTimeMillis() / 1000L + "";

    public static boolean isUpdateGame = false;

    public static boolean skipFloatWindow = false;

    public static boolean floatBlocked = false;

    public static boolean dialogShowing = false;

    public static boolean needRefresh = false;

    public static boolean floatMenuOpen = false;

    public static boolean payInProgress = false;

    public static boolean hasUpdate = false;
}
