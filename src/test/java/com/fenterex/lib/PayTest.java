/*
 * Checks LSCore.pay against the test server: order creation, the order the server keeps in its
 * orders map keyed by dosn, the pay page opened afterwards, and the cases that must send nothing.
 * Results are read from the order object, which the SDK fills in, from started intents and from
 * toasts; when the player is logged out the order is kept in CoreData instead.
 */
package com.fenterex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.fenterex.example.ExampleGameActivity;
import com.fenterex.example.ExampleHost;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.model.pay.LSOrder;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.fenterex.lib.views.activitys.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {

    @Test
    public void payingOpensTheStandInsPayPageAndSignsTheOrder() throws Exception {
        String account = registerAndEnter();
        LSOrder order = ExampleGameActivity.sampleOrder();
        LSCore.getInstance().pay(game, order);
        // A progress dialog is up while the order request runs; dosn being set marks the answer's
        // arrival, and by then the dialog must be closed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> order.getDosn() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The server keys the order by its dosn, and the stored fields are the game order id and
        // amount from sampleOrder.
        JsonObject kept = server.orders.get(order.getDosn());
        assertEquals("game-order-1", kept.get("dsn").getAsString());
        assertEquals("6.0", kept.get("money").getAsString());
        assertEquals(account, order.getUid());
        // The SDK fills uid with the logged-in account and gamesign with a 32-character value.
        assertEquals(32, order.getGamesign().length());

        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("充值中心", page.getStringExtra("key_title"));
        // The pay page is a WebViewActivity whose URL is the server's /pay with the new order
        // number as osn.
        assertEquals(server.base() + "/pay?osn=" + order.getDosn(), page.getStringExtra("key_url"));
    }

    @Test
    public void payingLoggedOutAsksForLoginAndKeepsTheOrder() throws Exception {
        startGame();
        // Paying before login shows a toast and starts the login screen; the order stays in
        // CoreData and nothing reaches the server.
        game.pay.performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(CoreData.getInstance().getOrder());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void aRefusedOrderShowsTheStandInsMessage() throws Exception {
        registerAndEnter();
        // An unknown token makes the server refuse the order; the message shows in a custom toast
        // view, read through its message TextView, and the progress dialog is closed.
        LoginPrefs.setToken(game, "unknown-token");
        game.pay.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView message = (TextView) ShadowToast.getLatestToast().getView()
                .findViewById(ResUtils.getId(game, "message"));
        assertEquals("登录已失效，请重新登录", message.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void noNetworkOrNoOrderSendsNothing() throws Exception {
        registerAndEnter();
        LSOrder order = ExampleGameActivity.sampleOrder();
        // A null order is rejected with a toast before any network check.
        LSCore.getInstance().pay(game, null);
        assertEquals("订单信息不能为空！", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(ConnectivityManager.class);
        // With no active network the second call fails the network check; the 500 ms pump then
        // shows that no later request set dosn or reached the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        LSCore.getInstance().pay(game, order);
        assertEquals("网络连接异常,请稍后重试!", ShadowToast.getTextOfLatestToast());
        ExampleHost.runUntil(() -> false, 500);
        assertNull(order.getDosn());
        assertTrue(server.orders.isEmpty());
    }
}
