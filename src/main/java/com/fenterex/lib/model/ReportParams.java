/*
 * Base for request payloads: its constructor snapshots the device id, network type, current time,
 * game id and saved refer, so each instance reflects the moment it was created.
 */
package com.fenterex.lib.model;

import android.content.Context;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.NetworkUtils;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import java.util.Date;

public class ReportParams {
    public String dev;
    public String network;
    public String time;
    public String game_id;
    public String refer;


    public ReportParams() {
        Context context = CoreData.getInstance().getContext();

        dev = CoreData.getInstance().getDeviceId();
        network = NetworkUtils.getNetworkType(context);
        // Unix time in whole seconds
        time = new Date().getTime() / 1000L + "";
        game_id = CoreData.getInstance().getGameId();
        // Reads the refer that ParamsBuilder.setRefer stored in LoginPrefs.
        refer = LoginPrefs.getRefer(context);
    }
}
