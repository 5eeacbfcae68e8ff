/*
 * Returns true only for a positive API level at or below the device's SDK_INT; zero or a negative
 * value gives false.
 */
package com.fenterex.lib.utils;

import android.os.Build;

public class VersionUtils {

    public static boolean isUpOrEqualVersion(int version) {
        return version > 0 && Build.VERSION.SDK_INT >= version;
    }
}
