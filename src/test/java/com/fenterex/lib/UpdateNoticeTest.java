/*
 * Tests the APK update dialog with its download, checksum check and install intent, and the notice
 * dialogs that show a page in a ProgressWebView, each against server settings chosen per test.
 * Dialogs are found among Robolectric's shown dialogs by type, the download is game.apk in
 * ApkUpdateHelper's download dir, and the install step is seen as the next activity started on the
 * game.
 */
package com.fenterex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenterex.example.ExampleHost;
import com.fenterex.lib.moudle.startup.ApkUpdateHelper;
import com.fenterex.lib.utils.DialogUtils;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.views.weidgets.LSDialogTips;
import com.fenterex.lib.views.weidgets.LSTransDialog;
import com.fenterex.lib.views.weidgets.LSUpdateDialog;
import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.fenterex.stub.SdkServerStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class UpdateNoticeTest extends SdkTestBase {

    private LSUpdateDialog updateDialog() {
        // reduce keeps the last match, so the newest LSUpdateDialog is returned; get throws when
        // none was shown.
        return (LSUpdateDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof LSUpdateDialog).reduce((a, b) -> b).get();
    }

    private View find(Dialog d, String id) {
        return d.findViewById(ResUtils.getId(d.getContext(), id));
    }

    private File apk() {
        // The name is joined by plain concatenation, so the download dir string must already end
        // with a separator.
        return new File(ApkUpdateHelper.getDownloadDir(game) + "game.apk");
    }

    @Test
    public void aForcedUpdateDownloadsChecksAndInstallsTheApk() throws Exception {
        useSettings("src/test/resources/settings/update.json");
        startGame();
        LSUpdateDialog dialog = updateDialog();
        assertEquals("发现新版本，请更新", ((TextView) find(dialog, "update_msg")).getText().toString());
        // In a forced update the close control is hidden and back leaves the dialog showing.
        assertEquals(View.GONE, find(dialog, "update_close").getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        find(dialog, "update_btn").performClick();
        // The download runs in the background; the install intent appearing marks its end.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // handed on through the FileProvider, which reads it for the installer
        assertEquals("content://com.fenterex.lib.fileprovider/download/game.apk", install.getData().toString());
        // The installer needs this read grant to open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The length stored under game.apk equals the size of the APK the server serves.
        assertEquals(SdkServerStub.APK.length, ApkUpdateHelper.loadPrefLong(game, "game.apk"));

        // with the file already there, the next update installs it at once
        ApkUpdateHelper.showUpdateDialog(game, true, "again", server.base() + "/download/game.apk");
        assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void aDownloadWhoseMd5DiffersIsDeleted() throws Exception {
        // These settings announce a checksum the served file does not match.
        useSettings("src/test/resources/settings/update-bad-md5.json");
        startGame();
        find(updateDialog(), "update_btn").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(ResUtils.getId(game, "message"));
        // The mismatch shows this toast, deletes the file and starts no installer.
        assertEquals("下载的文件不是官方游戏", message.getText().toString());
        assertFalse(apk().exists());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aNoticeShowsItsPageAndClosesFromItsControlOrThePage() throws Exception {
        useSettings("src/test/resources/settings/notices.json");
        startGame();
        // findFirst picks the init notice, the first LSTransDialog shown.
        LSTransDialog notice = (LSTransDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof LSTransDialog).findFirst().get();
        ProgressWebView page = (ProgressWebView) find(notice, "webview_common");
        assertEquals(server.base() + "/page/init_notice", shadowOf(page).getLastLoadedUrl());
        find(notice, "img_webview_close").performClick();
        assertFalse(notice.isShowing());

        // A second notice is opened directly; its page closes it through the lssdk bridge's
        // closeWeb, and the pump lets that posted work run.
        DialogUtils.showUrlDialog(game, server.base() + "/page/second");
        notice = (LSTransDialog) ShadowDialog.getLatestDialog();
        page = (ProgressWebView) find(notice, "webview_common");
        Object bridge = shadowOf(page).getJavascriptInterface("lssdk");
        bridge.getClass().getMethod("closeWeb").invoke(bridge);
        ExampleHost.runUntil(() -> false, 100);
        assertFalse(notice.isShowing());

        // An empty URL opens nothing, so the latest dialog is still the closed one from before.
        DialogUtils.showUrlDialog(game, "");
        assertEquals(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theUpdateTipsGoBackOrContinue() throws Exception {
        startGame();
        // A one-element array lets the lambda count calls: back must not start the update, and
        // continue starts it once.
        final int[] started = {0};
        LSDialogTips tips = new LSDialogTips(game);
        tips.setUpdateCallback(() -> started[0]++);
        tips.show();
        find(tips, "tips_back").performClick();
        assertFalse(tips.isShowing());
        tips.show();
        find(tips, "tips_continue").performClick();
        assertFalse(tips.isShowing());
        assertEquals(1, started[0]);
    }
}
