/*
 * Collects SDK settings through chained setters and copies them into an SDKCommonParams on
 * build(); fields without setters keep their defaults.
 */
package com.fenterex.lib.model;

import android.content.Context;

import com.fenterex.lib.utils.prefs.LoginPrefs;

public class ParamsBuilder {
    Context context = null;
    String refer    = "29.1.1.1";
    String sVersion = "1.0.0";
    String dev      = "";
    String time     = RuntimeFlags.defaultTime;
    boolean debugStatus=false;

    public ParamsBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Call setContext first, because refer is also saved to LoginPrefs using the context held at
     * this moment.
     */
    public ParamsBuilder setRefer(String refer) {
        this.refer = refer;
        LoginPrefs.setRefer(context, refer);
        return this;
    }

    public SDKCommonParams build() {
        return new SDKCommonParams(this);
    }
}
