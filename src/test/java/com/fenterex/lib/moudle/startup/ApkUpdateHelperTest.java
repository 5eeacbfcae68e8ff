/*
 * Covers the update download helpers in ApkUpdateHelper. The APK file name comes from its URL or,
 * failing that, from the refer channel in LoginPrefs. The download directory is found only when
 * external storage is mounted. A downloaded file is checked against the MD5 kept in LoginPrefs
 * before the install intent starts, while a null file produces a toast instead.
 */
package com.fenterex.lib.moudle.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.fenterex.lib.SdkTestBase;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdateHelperTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void theFileNameComesFromTheUrlElseTheChannel() {
        LoginPrefs.setRefer(ctx, "29.1.1.7");
        assertEquals("game.apk", ApkUpdateHelper.buildApkFileName(ctx, "http://h/dl/game.apk"));
        // A last path segment without a dot gets .apk appended, an empty last segment falls back
        // to the refer plus .apk (here 29.1.1.7.apk), and an empty URL gives null.
        assertEquals("game.apk", ApkUpdateHelper.buildApkFileName(ctx, "http://h/dl/game"));
        assertEquals("29.1.1.7.apk", ApkUpdateHelper.buildApkFileName(ctx, "http://h/dl/"));
        assertNull(ApkUpdateHelper.buildApkFileName(ctx, ""));
    }

    @Test
    public void theDownloadDirNeedsMountedStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(ApkUpdateHelper.getDownloadDir(ctx));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String dir = ApkUpdateHelper.getDownloadDir(ctx);
        // The directory is download/ under external storage and ends with a slash, so a file name
        // can be appended directly; it is created when missing.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/", dir);
        assertTrue(new File(dir).isDirectory());
    }

    @Test
    public void aDownloadWhoseMd5StartsWithZeroIsInstalledAndNoFileIsReported() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdkTestBase.forgetFileProviderRoots();
        File apk = new File(ApkUpdateHelper.getDownloadDir(ctx) + "game.apk");
        Files.write(apk.toPath(), "apk-13".getBytes(StandardCharsets.UTF_8));
        // The stored digest begins with a zero digit, so the comparison must keep leading zeros of
        // the hex form for the file to match.
        LoginPrefs.setFileMd5(ctx, "0f88144c31d70b055f04410b0a6d6030");
        ApkUpdateHelper.verifyAndInstall(true, ctx, apk);
        // A matching file is kept rather than deleted, and an ACTION_VIEW install activity is
        // started.
        assertTrue(apk.exists());
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // A null file gets no MD5 check and only shows the failure toast.
        ApkUpdateHelper.verifyAndInstall(true, ctx, null);
        assertEquals("安装失败：安装文件为空，请重新下载", ShadowToast.getTextOfLatestToast());
    }
}
