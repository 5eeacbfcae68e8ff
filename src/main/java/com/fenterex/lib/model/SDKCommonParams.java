/*
 * Holds the values ParamsBuilder collected; its constructor is package-private, so only classes in
 * this package, such as ParamsBuilder.build(), can create it.
 */
package com.fenterex.lib.model;

import android.content.Context;

public class SDKCommonParams {
    public Context mContext;
    public String  refer;
    public String  sVersion;
    public String  dev;
    public String  time;
    public boolean debugStatus;

    /**
     * Copies each builder field once, so later builder changes don't reach this object.
     */
    SDKCommonParams(ParamsBuilder paramsBuilder) {
        mContext = paramsBuilder.context;
        refer = paramsBuilder.refer;
        sVersion = paramsBuilder.sVersion;
        dev = paramsBuilder.dev;
        time = paramsBuilder.time;
        debugStatus = paramsBuilder.debugStatus;
    }
}
