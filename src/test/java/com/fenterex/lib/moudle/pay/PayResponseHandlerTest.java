/*
 * Feeds order-creation answers to PayCallback and checks what follows. With an empty trade_url,
 * the answer's osn and order_sign and the stored uid are copied onto the LSOrder, and the order
 * goes to the platform's pay. A trade_url opens the pay page, and an id_card also opens the
 * real-name page. A refused or unparseable answer only closes the progress dialog. The platform is
 * a recording proxy on GameCore.sdkapi, and payInProgress is a shared static flag reset in setUp.
 */
package com.fenterex.lib.moudle.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ILSApi;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.model.pay.LSOrder;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.fenterex.lib.views.weidgets.ProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayResponseHandlerTest {

    /**
     * Names of the ILSApi methods called, in call order.
     */
    private final List<String> platformCalls = new ArrayList<String>();
    private Activity activity;
    private LSOrder order;
    private ProgressDialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        CoreData.getInstance().setContext(activity);
        // The uid the order picks up comes from LoginPrefs, not from the answer.
        LoginPrefs.setUid(activity, "100001");
        GameCore.sdkapi = (ILSApi) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ILSApi.class},
                (p, m, a) -> platformCalls.add(m.getName()));
        // Reset because the second test expects the callback to set this flag to true.
        RuntimeFlags.payInProgress = false;
        order = new LSOrder();
        dialog = new ProgressDialog(activity);
        dialog.show();
    }

    private void answer(String json) {
        // The callback closes the dialog it finds on the shared PayManager, so the dialog is set
        // there before every answer.
        PayManager.getInstance().progressDialog = dialog;
        new PayCallback(PayManager.getInstance(), activity, order).callback(json);
    }

    @Test
    public void anEmptyTradeUrlHandsTheSignedOrderToThePlatform() {
        answer("{\"code\":0,\"msg\":\"ok\",\"data\":{\"trade_url\":\"\",\"osn\":\"LS1\",\"order_sign\":\"s1\"}}");
        assertEquals("LS1", order.getDosn());
        assertEquals("s1", order.getGamesign());
        assertEquals("100001", order.getUid());
        assertEquals("[pay]", platformCalls.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTradeUrlOpensThePayPageAndAnIdCardTheRealNamePage() {
        // Both URLs are present, so the pay page starts first and the real-name page second, each
        // carrying key_title and key_url extras.
        answer("{\"code\":0,\"msg\":\"ok\",\"data\":{\"trade_url\":\"http://127.0.0.1:1/pay\",\"id_card\":\"http://127.0.0.1:1/id\"}}");
        // the latest start comes first
        Intent realName = shadowOf(activity).getNextStartedActivity();
        assertEquals("实名制认证", realName.getStringExtra("key_title"));
        assertEquals("http://127.0.0.1:1/id", realName.getStringExtra("key_url"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("充值中心", pay.getStringExtra("key_title"));
        assertTrue(platformCalls.isEmpty());
        // The flag is raised while a pay page is open, and the platform's pay is not called in
        // this case.
        assertTrue(RuntimeFlags.payInProgress);
    }

    @Test
    public void aRefusedOrUnreadableAnswerOnlyClosesTheDialog() {
        RuntimeFlags.payInProgress = true;
        answer("{\"code\":1,\"msg\":\"refused\"}");
        assertFalse(dialog.isShowing());
        // Shown again so that dismissal by the second, unparseable answer can be observed.
        dialog.show();
        answer("oops");
        assertFalse(dialog.isShowing());
        // Neither answer touched the order or reached the platform.
        assertNull(order.getDosn());
        assertTrue(platformCalls.isEmpty());
    }
}
