/*
 * Drives the example game's report and exit buttons against the test server and checks what
 * reaches the server, the log and the game's callback list. The report test enters the game by
 * one-click register, then reads posted events in arrival order from server.events. The exit tests
 * walk the dialogs with confirmShown and press, which pump the main looper briefly so posted
 * dialog work has run before the shadows are queried. Exit outcomes are read from game.received,
 * whose size counts the callbacks so far, and from last().
 */
package com.fenterex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.fenterex.example.ExampleHost;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.moudle.startup.SdkInitializer;
import com.fenterex.lib.utils.DeviceInfoUtils;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.fenterex.lib.views.weidgets.LSExitDialog;
import com.fenterex.lib.views.weidgets.LSTransDialog;
import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class ExitReportTest extends SdkTestBase {

    @Test
    public void reportDataPostsTheEventWithTheCommonFields() throws Exception {
        // registerAndEnter leaves an init and a login callback in game.received and a live
        // session, so the event carries that account as uid.
        String account = registerAndEnter();
        game.report.performClick();
        // Posting is asynchronous; waiting until the list is non-empty keeps the index 0 lookup
        // below valid.
        waitFor(() -> !server.events.isEmpty());
        JsonObject event = server.events.get(0);
        assertEquals("enter_server", event.get("event").getAsString());
        assertEquals(account, event.get("uid").getAsString());
        assertEquals(DeviceInfoUtils.getSign(game), event.get("dev").getAsString());
        assertEquals("29.1.1.1", event.get("refer").getAsString());
        assertEquals(GameCore.getSDKVersion(), event.get("sver").getAsString());
        assertTrue(event.has("time"));
        // The same event name is also kept on the platform's gameInfo, read through a cast to
        // BasePlatform that holds only while sdkapi is of that type.
        assertEquals("enter_server", ((com.fenterex.lib.platform.BasePlatform) GameCore.sdkapi).gameInfo.getString("event"));

        // a token in an event is masked in the log
        LSCore.getInstance().reportData(new JSONObject().put("event", "pay").put("token", "tok-secret-1"));
        // Two events now, and index 1 is the pay event: its token must reach the server intact
        // while no captured log message contains it.
        waitFor(() -> server.events.size() == 2);
        assertEquals("tok-secret-1", server.events.get(1).get("token").getAsString());
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("tok-secret-1")));
    }

    /**
     * Pumps the looper with a condition that never holds, so it stops only at its 100 ms limit,
     * then requires the newest AlertDialog to be showing with the SDK's exit confirmation text.
     */
    private AlertDialog confirmShown() throws Exception {
        ExampleHost.runUntil(() -> false, 100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /**
     * Clicks one of the dialog's buttons, such as BUTTON_POSITIVE or BUTTON_NEGATIVE, then pumps
     * the looper because the next dialog or callback may be posted rather than immediate.
     */
    private void press(AlertDialog dialog, int which) throws Exception {
        dialog.getButton(which).performClick();
        ExampleHost.runUntil(() -> false, 100);
    }

    @Test
    public void exitGoesThroughTheApiDialogToTheSdksExitDialogAndItsQuitNotice() throws Exception {
        // The notices settings make the server answer with notice pages, among them
        // /page/quit_notice; they must be in place before startGame so init reads them.
        useSettings("src/test/resources/settings/notices.json");
        startGame();
        game.exit.performClick();
        press(confirmShown(), DialogInterface.BUTTON_POSITIVE);
        // After the positive answer the quit notice is the latest dialog and the LSExitDialog lies
        // under it, so the exit dialog is found by type among all shown dialogs.
        LSTransDialog notice = (LSTransDialog) ShadowDialog.getLatestDialog();
        ProgressWebView page = (ProgressWebView) notice.findViewById(ResUtils.getId(game, "webview_common"));
        assertEquals(server.base() + "/page/quit_notice", shadowOf(page).getLastLoadedUrl());
        LSExitDialog exit = (LSExitDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof LSExitDialog).findFirst().get();
        exit.findViewById(ResUtils.getId(game, "exit_cancel")).performClick();
        assertFalse(exit.isShowing());
        // Cancel closes the exit dialog without a callback, so received still holds only the init
        // result.
        assertEquals(1, game.received.size());

        // the quit notice is shown once
        game.exit.performClick();
        // This time no notice appears, so the latest dialog is the LSExitDialog itself, and its
        // confirm button yields the game's exit() callback.
        press(confirmShown(), DialogInterface.BUTTON_POSITIVE);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof LSExitDialog);
        latest.findViewById(ResUtils.getId(game, "exit_confirm")).performClick();
        assertEquals("exit()", last());
    }

    @Test
    public void theExitPathIsChosenByLoginCodePlatformAndGameData() throws Exception {
        startGame();
        // login code "1": the SDK's confirm dialog, whose 确定 exits at once
        LoginPrefs.setLoginCode(game, "1");
        // With login code 1 the negative button only closes the confirm dialog, leaving the count
        // at one; the positive button then exits.
        game.exit.performClick();
        press(confirmShown(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, game.received.size());
        game.exit.performClick();
        press(confirmShown(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("exit()", last());
        // Login code 0 lets the following cases be decided by game data and the platform instead.
        LoginPrefs.setLoginCode(game, "0");

        // usePlatformExit=1: the platform's exit at once, here LSExitDialog (useSDKExit=1)
        SdkInitializer.gameData.setUsePlatformExit(1);
        game.exit.performClick();
        ExampleHost.runUntil(() -> false, 100);
        // With usePlatformExit set to 1 no confirm dialog comes first; the LSExitDialog is the
        // latest dialog at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LSExitDialog);

        // useSDKExit=0: the platform's exit is the SDK's confirm dialog
        ShadowDialog.getLatestDialog().dismiss();
        ((com.fenterex.lib.platform.BasePlatform) GameCore.sdkapi).gameData.setUseSQExit(0);
        // With useSQExit set to 0 on the platform's own game data, the button falls back to the
        // confirm dialog, which is left open here.
        game.exit.performClick();
        confirmShown();

        // no platform yet: the SDK's confirm dialog
        GameCore.sdkapi = null;
        // Clearing sdkapi takes the no-platform branch; its positive button adds one more exit(),
        // giving three callbacks: init and two exit() calls.
        game.exit.performClick();
        press(confirmShown(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, game.received.size());
    }
}
