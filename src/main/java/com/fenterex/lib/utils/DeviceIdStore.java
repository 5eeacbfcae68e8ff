package com.fenterex.lib.utils;

import android.content.Context;

import com.fenterex.lib.account.SessionInfo;
import com.fenterex.lib.utils.prefs.SharedPrefsHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored device-id record, a one-element list kept as JSON in the SDK's preferences.
 */
public class DeviceIdStore {

    private static final String KEY = "device_id_record";

    /**
     * Returns null while nothing is stored.
     */
    public static List<SessionInfo> load(Context context) {
        String json = SharedPrefsHelper.getString(context, KEY, "");
        if ("".equals(json)) {
            return null;
        }
        return new Gson().fromJson(json, new SessionListTypeToken().getType());
    }

    public static void save(Context context, SessionInfo record) {
        List<SessionInfo> records = new ArrayList<SessionInfo>();
        records.add(record);
        SharedPrefsHelper.putString(context, KEY, new Gson().toJson(records));
    }
}
