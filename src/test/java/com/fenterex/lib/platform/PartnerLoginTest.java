package com.fenterex.lib.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenterex.lib.SdkTestBase;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import org.junit.Test;

public class PartnerLoginTest extends SdkTestBase {

    @Test
    public void aPartnerTokenLogsInToTheSameAccountEachTime() throws Exception {
        startGame();
        BasePlatform platform = (BasePlatform) GameCore.sdkapi;
        platform.loginDataCallBack(game, "partner-token-1", "partner-uid-1");
        waitFor(() -> game.received.size() == 2);
        assertEquals("login(0, " + LoginPrefs.getToken(game) + ")", game.received.get(1));
        String account = LoginPrefs.getAccount(game);
        assertTrue(server.accounts.containsKey(account));

        platform.loginDataCallBack(game, "partner-token-1", "partner-uid-1");
        waitFor(() -> game.received.size() == 3);
        assertEquals(account, LoginPrefs.getAccount(game));
        assertEquals(1, server.accounts.size());
    }
}
