/*
 * Holds two public mutable flags, both false until other code sets them, and a default tag.
 */
package com.fenterex.lib.config;

/**
 * SDK全局配置。
 *
 */
public class GlobalConfig {

    public static boolean debugEnabled = false;

    public static boolean sdkReady = false;

    public static String defaultTag = "LS_DEFAULT";

}
