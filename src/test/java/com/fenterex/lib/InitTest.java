/*
 * Checks SDK start-up against the test server: the init callback text, the platform placed in
 * GameCore.sdkapi, URLs taken from the activation answer, and how a stored device record is
 * completed. Each test begins from SdkTestBase's reset state, so a refused activation leaves
 * sdkapi null until a later login click runs init again.
 */
package com.fenterex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenterex.example.ExampleHost;
import com.fenterex.lib.account.SessionInfo;
import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.moudle.startup.SplashDialog;
import com.fenterex.lib.platform.CorePlatform;
import com.fenterex.lib.utils.DeviceIdStore;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class InitTest extends SdkTestBase {

    @Test
    public void initReportsSuccessWithAPlatformAgainstTheStandIn() throws Exception {
        startGame();
        // toString shows the whole list, so this also proves init was the only callback so far.
        assertEquals("[init(0, 初始化成功！)]", game.received.toString());
        assertTrue(GameCore.sdkapi instanceof CorePlatform);
        assertFalse(LSCore.getInstance().isLogin());
        // the activation answer's URLs now point the SDK at the stand-in
        assertEquals(server.base() + "/page/forgetpwd", ApiUrls.forgetPwdUrl);
        // gamedata has isSplashShow=1
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SplashDialog));
    }

    @Test
    public void aStoredDeviceRecordWithoutUidGetsANewImeiAndKeepsItsToken() throws Exception {
        // A record with a token but no uid is saved before start-up; init must give it a
        // fifteen-digit IMEI as uid and leave the token unchanged.
        SessionInfo record = new SessionInfo();
        record.setToken("123456789012");
        DeviceIdStore.save(RuntimeEnvironment.getApplication(), record);
        startGame();
        assertTrue(LoginPrefs.getDevImei(game).matches("[0-9]{15}"));
        assertEquals(LoginPrefs.getDevImei(game), DeviceIdStore.load(game).get(0).getUid());
        assertEquals("123456789012", DeviceIdStore.load(game).get(0).getToken());
    }

    @Test
    public void aRefusedActivationReportsInitFailureAloneAndLoginStartsInitAgain() throws Exception {
        useSettings("src/test/resources/settings/refused.json");
        startGame();
        // The 1500 ms pump gives any further callback time to arrive, so the check below proves
        // the failure was reported once and nothing else.
        ExampleHost.runUntil(() -> false, 1500);
        assertEquals("[init(-1, 初始化失败)]", game.received.toString());
        assertNull(GameCore.sdkapi);

        // Restoring the standard settings before the login click lets the retried init succeed;
        // that success is the second callback, not a login result.
        useSettings("stubs/server/settings.json");
        game.login.performClick();
        waitFor(() -> game.received.size() == 2);
        assertEquals("init(0, 初始化成功！)", last());
        assertTrue(GameCore.sdkapi instanceof CorePlatform);
        // Only a second click, with the platform now present, starts the login screen; openScreen
        // fails if another activity was started.
        game.login.performClick();
        openScreen(game);
    }
}
