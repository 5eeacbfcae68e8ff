/*
 * Shared fixture for the SDK tests: each runs the example game against a fresh test server under
 * Robolectric. startServer clears static SDK state that would survive between tests in one JVM,
 * then starts the server and prepares the device. The helpers start the game, wait by pumping
 * ExampleHost, open the login screen the SDK started and find views by resource name. screen is
 * set only by openScreen, so click and text work only after it has run.
 */
package com.fenterex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenterex.example.ExampleGameActivity;
import com.fenterex.example.ExampleHost;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.moudle.login.LoginManager;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.moudle.pay.PayManager;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.stub.SdkServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs the example game against a fresh server stand-in; the SDK's process-wide state is reset
 * as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected SdkServerStub server;
    protected ExampleGameActivity game;

    @Before
    public void startServer() throws Exception {
        // The platform, login flag and context are reset before any SDK call so no test sees the
        // previous test's session.
        GameCore.sdkapi = null;
        CoreData.getInstance().setContext(RuntimeEnvironment.getApplication());
        CoreData.getInstance().setLogin(false);
        // Each of these classes keeps its object in a private static field named instance; nulling
        // it by reflection drops the previous test's object, and a renamed field throws
        // NoSuchFieldException here.
        for (Class<?> singleton : new Class<?>[]{PayManager.class, LoginManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Left set, these flags would carry a pay in progress or a blocked float window into the
        // next test.
        RuntimeFlags.payInProgress = false;
        RuntimeFlags.skipFloatWindow = false;
        RuntimeFlags.hasUpdate = false;
        RuntimeFlags.floatBlocked = false;
        // Cleared before the server and device are prepared, so this test's storage dir is the one
        // FileProvider resolves.
        forgetFileProviderRoots();
        server = ExampleHost.startServer("stubs/server/settings.json");
        ExampleHost.prepareDevice();
    }

    /** Each test has its own storage dir; the FileProvider keeps the first one's roots. */
    public static void forgetFileProviderRoots() throws Exception {
        // sCache is FileProvider's private static map of authorities to path strategies; emptying
        // it makes the next lookup read the roots afresh.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Swaps in a stand-in that reads another settings file. */
    protected void useSettings(String file) throws Exception {
        // The old server is stopped before the new one starts on the given file.
        server.stop();
        server = ExampleHost.startServer(file);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the example game and waits for its init result. */
    protected ExampleGameActivity startGame() throws Exception {
        // setupActivity takes the game through onResume; the first entry in received is the init
        // result.
        game = Robolectric.setupActivity(ExampleGameActivity.class);
        waitFor(() -> !game.received.isEmpty());
        return game;
    }

    protected void waitFor(BooleanSupplier condition) throws Exception {
        // Every wait is capped at 15000 ms, and a false result fails the test with the timed out
        // message.
        assertTrue("timed out", ExampleHost.runUntil(condition, 15000));
    }

    protected String last() {
        // Fails with an index error when received is empty, so call it only after at least one
        // callback.
        return game.received.get(game.received.size() - 1);
    }

    protected LoginRegisterActivity screen;

    protected View view(Activity a, String id) {
        // waitFor conditions compare this with null, which holds until the view is present in the
        // current layout.
        return a.findViewById(ResUtils.getId(a, id));
    }

    /** Presses and releases the back key. */
    protected void pressBack(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Down and up are both dispatched, since back handling may act on either event.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    protected void click(String id) {
        view(screen, id).performClick();
    }

    protected String text(String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /** Opens the login screen the SDK asked for. */
    protected LoginRegisterActivity openScreen(Activity from) {
        // Takes, and so removes, the next intent started on the given activity; it must be the
        // login screen, which is then built and set up.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
        return screen;
    }

    /** One-click register from the example's login button; returns the new account. */
    protected String registerAndEnter() throws Exception {
        startGame();
        game.login.performClick();
        openScreen(game);
        click("btn_login_go_register");
        // The register view prefills a six-digit password, which the success view must show back.
        String pwd = text("edit_pwd");
        assertTrue(pwd.matches("[0-9]{6}"));
        click("btn_register");
        waitFor(() -> view(screen, "btn_enter_game") != null);
        // The account is the account label's text with its prefix removed.
        String account = text("text_account_info").replace("帐号：", "");
        assertEquals("密码：" + pwd, text("text_pwd_info"));
        click("btn_enter_game");
        // Entering the game yields the login callback; once it arrives the session is live.
        waitFor(() -> last().startsWith("login("));
        return account;
    }
}
