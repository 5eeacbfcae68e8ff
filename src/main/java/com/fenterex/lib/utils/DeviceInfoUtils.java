/*
 * Gathers device and app details as strings: version name, screen size, build fields, phone
 * number, network type, time zone, Wi-Fi SSID and MAC, and IMEI. It also loads properties files
 * from assets. When TelephonyManager reports no device id, getImei falls back to getOrCreateId,
 * which keeps random digit strings in DeviceIdStore; once a stored record exists, later calls
 * return the stored value. getSign depends on the MAC and IMEI already being saved in LoginPrefs.
 * idRecord is the shared SessionInfo filled and saved when no stored record exists.
 */
package com.fenterex.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenterex.lib.account.SessionInfo;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.TimeZone;

public class DeviceInfoUtils {
    private static String randomId = "";
    private static SessionInfo idRecord = new SessionInfo();

    public static String getVersionName(Context context) {
        // Returned unchanged when the package lookup throws NameNotFoundException.
        String verName = "1.0.0.0";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;

    }


    public static String getSign(Context ctx) {
        String mac = LoginPrefs.getDevMac(ctx);
        String imei = LoginPrefs.getDevImei(ctx);
        // The order is MAC, then IMEI, then the fixed suffix. Changing the order or the suffix
        // changes every resulting hash.
        String sign = mac + imei + "YOUR_SIGN_SALT";
        String hashStr = HashUtils.hash(sign);
        return hashStr.toLowerCase();
    }


    /**
     * Produces text such as "1080*1920". If reading the metrics throws, the values read so far are
     * returned, e.g. "0*1920" when only the height was read.
     */
    private static String getScreenSize(Context ctx) {
        int width = 0;
        int height = 0;
        try {
            height = ctx.getResources().getDisplayMetrics().heightPixels;
            width = ctx.getResources().getDisplayMetrics().widthPixels;

        } catch (Exception e) {
            return width + "*" + height;
        }
        Log.d("sqsdk_m", "Run2 Calibration  resolution:" + width + "*" + height);
        return width + "*" + height;
    }

    public static String getScreenWidth(Context ctx) {
        String size = getScreenSize(ctx);
        // Splits at the first '*'. The Integer.valueOf round trip turns the text into the plain
        // decimal form of the number.
        String w = size.substring(0, size.indexOf("*"));
        return Integer.valueOf(w) + "";
    }

    public static String getScreenHeight(Context ctx) {
        String size = getScreenSize(ctx);
        String h = size.substring(size.indexOf("*") + 1);
        return Integer.valueOf(h) + "";
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getPhoneNumber(Context ctx) {
        String phoneNumber = "";
        TelephonyManager phoneMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        phoneNumber = phoneMgr.getLine1Number();
        return phoneNumber;
    }

    public static String getNetworkType(Context ctx) {
        // The text "NULL" is returned when there is no active network; otherwise the type name is
        // returned, such as "WIFI" or "MOBILE".
        String netType = "NULL";
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            netType = info.getTypeName();
        }
        return netType;
    }

    public static String getTimeZoneId() {
        // Uses the short, non-daylight display name. When that name equals this fixed Chinese
        // label, "GMT+08:00" is reported instead.
        if (TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT).contentEquals("格林尼治标准时间")) {
            return "GMT+08:00";
        } else {
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        }
    }

    public static String getWifiSsid(Context context) {
        String ssid;
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        ssid = normalizeSsid(mWifiInfo.getSSID());
        return ssid;
    }


    private static String normalizeSsid(String ssid) {
        // from API 17 on, the SSID may come wrapped in quotes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // The placeholder "<unknown ssid>" maps to an empty string, so callers get "" when no SSID
        // is known. For example, "\"HomeNet\"" becomes "HomeNet".
        if ("<unknown ssid>".equals(ssid)) {
            ssid = "";
        }
        return ssid;
    }

    public static String getWifiMacAddress(Context context) {
        String mac;
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        mac = mWifiInfo.getMacAddress();
        return mac;
    }

    /**
     * Tries eth1, then wlan0. Returns "02:00:00:00:00:02" when neither exists, it reports no
     * address or the lookup throws.
     */
    public static String getInterfaceMacAddress(Context context) {
        String mac = null;
        StringBuffer buffer = new StringBuffer();
        NetworkInterface n = null;
        try {
            n = NetworkInterface.getByName("eth1");
            if (n == null)
                n = NetworkInterface.getByName("wlan0");
            if (n == null || n.getHardwareAddress() == null)
                return "02:00:00:00:00:02";
            for (byte b : n.getHardwareAddress())
                buffer.append(String.format("%02X:", b));
            if (buffer.length() > 0)
                buffer.deleteCharAt(buffer.length() - 1);
            mac = buffer.toString();
        } catch (SocketException e1) {
            e1.printStackTrace();
            return "02:00:00:00:00:02";
        }
        return mac;
    }

    public static String getImei(Context ctx) {
        String imei = "";
        TelephonyManager phoneMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // With no device id, a 15-digit value is used instead. Length 15 sends getOrCreateId down
        // its uid branch.
        if (phoneMgr.getDeviceId() != null) {
            imei = phoneMgr.getDeviceId();
        } else {
            imei = getOrCreateId(ctx, 15, idRecord);
        }
        return imei;
    }

    public static String generateRandomDigits(Context ctx, int length) {
        // The seed is the current time in milliseconds, so two calls within the same millisecond
        // return the same digits.
        Random random = new Random(System.currentTimeMillis());
        String randomDigits = "";
        for (int i = 0; i < length; i++) {
            int digit = random.nextInt(10);
            randomDigits += digit;
        }
        return randomDigits;
    }

    /**
     * Length 12 works on the record's token; any other length works on its uid. When a stored
     * record exists, an empty field is filled with new digits and saved, then the stored value is
     * returned. Otherwise the new digits are written into ses, which is saved and returned.
     */
    private static String getOrCreateId(Context ctx, int length, SessionInfo ses){
        if(null==ses){
            ses = new SessionInfo();
        }
        // The digits are generated before the store is checked, and they are discarded when a
        // stored value wins.
        String createdId = generateRandomDigits(ctx, length);
        List<SessionInfo> records = DeviceIdStore.load(ctx);
        if (length == 12) {
            if (records != null) {
                String token = records.get(0).getToken();

                if ("".equals(token) || null == token) {
                    records.get(0).setToken(createdId);
                    DeviceIdStore.save(ctx, records.get(0));
                }
                return records.get(0).getToken();
            }
            ses.setToken(createdId);

            //ensure create finally and record
            if ("".equals(randomId.trim()) || null == randomId) {
                String uuid = generateRandomDigits(ctx, 15);
                ses.setUid(uuid);
            }
            DeviceIdStore.save(ctx, ses);
            return createdId;
        } else {
            if (records != null) {
                String uid = records.get(0).getUid();
                if ("".equals(uid) || null == uid) {
                    records.get(0).setUid(createdId);
                    DeviceIdStore.save(ctx, records.get(0));
                }
                return records.get(0).getUid();
            }
            ses.setUid(createdId);
            DeviceIdStore.save(ctx, ses);
            return createdId;
        }
    }

    /**
     * Returns null when the asset cannot be opened or parsed. The stream is closed in finally, and
     * errors on close are ignored.
     */
    public static Properties loadAssetProperties(Context context, String path) {
        InputStream is = null;
        Properties properties = null;
        try {
            is = context.getResources().getAssets().open(path);
            properties = new Properties();
            properties.load(is);
        } catch (IOException e) {
            properties = null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
        return properties;
    }
}
