package com.fenterex.lib.config;

/**
 * Hide, red-dot and update settings from the activation answer.
 */
public class InitConfig {

    public static int hideGift = 0;

    public static int hidePurse = 0;

    public static int giftRedDot = 0;

    public static int moreRedDot = 0;

    public static int mineRedDot = 0;

    public static String updateMsg = "";

    public static String updateFileMd5 = "";

    public static String updateUrl = "";

    public static String updateType = "";
}
