/*
 * Checks RequestParams against GameCore.sdkCommonParams, built from the application with an empty
 * refer. buildParams returns signed JSON text whose common fields override the caller's.
 * addCommonFields adds uid and time into an existing JSONObject. The device MAC and IMEI are
 * stored in LoginPrefs first because the dev field is derived from them.
 */
package com.fenterex.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.ParamsBuilder;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.utils.DeviceInfoUtils;
import com.fenterex.lib.utils.HashUtils;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        LoginPrefs.setDevMac(ctx, "AA:BB");
        LoginPrefs.setDevImei(ctx, "8600");
        // The empty refer set here is what the first test expects to go out as the default refer.
        GameCore.sdkCommonParams = new ParamsBuilder().setContext(ctx).setRefer("").build();
    }

    @Test
    public void signingOverwritesTheCommonFieldsAndLeavesTheCallersMapAlone() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", "100001");
        params.put("time", "forged");
        JSONObject signed = new JSONObject(RequestParams.buildParams(params, "", ""));
        assertEquals("100001", signed.getString("uid"));
        // The forged time is replaced by RuntimeFlags.defaultTime.
        assertEquals(RuntimeFlags.defaultTime, signed.getString("time"));
        assertEquals(GameCore.getSDKVersion(), signed.getString("sver"));
        // an empty channel is sent as the default refer
        assertEquals("29.1.1.1", signed.getString("refer"));
        // dev is the hash of MAC, IMEI and salt text joined with no separator, and
        // DeviceInfoUtils.getSign yields the same value.
        assertEquals(HashUtils.hash("AA:BB8600YOUR_SIGN_SALT"), signed.getString("dev"));
        assertEquals(DeviceInfoUtils.getSign(ctx), signed.getString("dev"));
        // The caller's map is not changed: sver is never added to it and its time stays forged.
        assertFalse(params.containsKey("sver"));
        assertEquals("forged", params.get("time"));
    }

    @Test
    public void eventsGetTheUserAndTimeAddedInPlace() throws Exception {
        LoginPrefs.setUid(ctx, "100009");
        JSONObject event = new JSONObject().put("event", "level_up");
        // Unlike buildParams, this changes the given object in place and keeps the keys it already
        // had.
        RequestParams.addCommonFields(event);
        assertEquals("100009", event.getString("uid"));
        assertEquals(RuntimeFlags.defaultTime, event.getString("time"));
        assertEquals("level_up", event.getString("event"));
    }
}
