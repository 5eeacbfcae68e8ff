/*
 * Logs in through the platform's partner callback against SdkTestBase's simulated server and game.
 * The first callback creates one server account and reports login(0, token) to the game. A repeat
 * with the same partner token and uid reuses that account. A call from a new activity shows
 * LoginManager's progress dialog on that activity.
 */
package com.fenterex.lib.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;

import com.fenterex.lib.SdkTestBase;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.moudle.login.LoginManager;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class PartnerLoginTest extends SdkTestBase {

    @Test
    public void aPartnerTokenLogsInToTheSameAccountEachTime() throws Exception {
        startGame();
        BasePlatform platform = (BasePlatform) GameCore.sdkapi;
        platform.loginDataCallBack(game, "partner-token-1", "partner-uid-1");
        // Two events are awaited, and the second is the login report carrying the stored token.
        waitFor(() -> game.received.size() == 2);
        assertEquals("login(0, " + LoginPrefs.getToken(game) + ")", game.received.get(1));
        String account = LoginPrefs.getAccount(game);
        assertTrue(server.accounts.containsKey(account));

        platform.loginDataCallBack(game, "partner-token-1", "partner-uid-1");
        waitFor(() -> game.received.size() == 3);
        assertEquals(account, LoginPrefs.getAccount(game));
        // The server still holds one account, so the second login matched the first.
        assertEquals(1, server.accounts.size());

        // from a new game activity, the progress shows on that activity's window
        game.finish();
        Activity next = Robolectric.setupActivity(Activity.class);
        platform.loginDataCallBack(next, "partner-token-1", "partner-uid-1");
        // progressDialog is private, so it is read by reflection from the shared LoginManager.
        Field progress = LoginManager.class.getDeclaredField("progressDialog");
        progress.setAccessible(true);
        // The dialog's context wraps an activity, and its base context must be the new activity,
        // not the finished game.
        assertSame(next, ((ContextWrapper) ((Dialog) progress.get(LoginManager.getInstance())).getContext()).getBaseContext());
        waitFor(() -> game.received.size() == 4);
    }
}
