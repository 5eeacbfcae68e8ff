/*
 * Decides whether a pending update APK already on external storage can be installed directly or
 * must be downloaded, and hands the file to the system installer. showUpdateDialog rebuilds the
 * expected path from the download URL. It reuses a file only when the file's length equals the
 * length stored under its name in update_pref and its MD5 equals the hash held in LoginPrefs.
 * verifyAndInstall checks the MD5 again before installApk launches the installer.
 */
package com.fenterex.lib.moudle.startup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.fenterex.lib.utils.FileMd5Utils;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.fenterex.lib.views.weidgets.LSUpdateDialog;

import java.io.File;

public class ApkUpdateHelper {
    /**
     * All three checks must pass for the dialog to get the file. Otherwise the four-argument
     * constructor is used. A name with no saved length reads back 0, so any non-empty file with
     * that name fails.
     */
    public static void showUpdateDialog(Context app_ctx, boolean isForce, String info, String url) {
        String apkName = buildApkFileName(app_ctx, url);
        String fileSavePath = getDownloadDir(app_ctx);
        fileSavePath += apkName;
        File file = new File(fileSavePath);
        Logger.d("文件的路径：" + file);
        if (file.exists() && loadPrefLong(app_ctx, apkName) == file.length()
                && matchesExpectedMd5(app_ctx, file)) {
            System.out.println("直接安装：" + file);
            new LSUpdateDialog(app_ctx, isForce, info, url, true, file).show();
        } else {
            new LSUpdateDialog(app_ctx, isForce, info, url).show();
        }
    }

    /**
     * A null or empty expected hash counts as a mismatch, so no cached file is reused without a
     * stored MD5.
     */
    private static boolean matchesExpectedMd5(Context app_ctx, File file) {
        String expected = LoginPrefs.getFileMd5(app_ctx);
        return expected != null && !"".equals(expected)
                && expected.equals(FileMd5Utils.computeMd5(file));
    }

    public static void savePrefLong(Context app_ctx, String key, long value) {
        SharedPreferences sp = app_ctx.getSharedPreferences("update_pref", Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).commit();
    }

    /**
     * Returns 0 for a key never written; showUpdateDialog uses the APK file name as the key and
     * compares the result with the file's length.
     */
    public static long loadPrefLong(Context app_ctx, String key) {
        SharedPreferences sp = app_ctx.getSharedPreferences("update_pref", Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    /**
     * 获取apk文件名称
     */
    public static String buildApkFileName(Context appCtx, String url) {
        if (url == null || "".equals(url)) return null;
        // For a URL ending in "/dl/game" the tail is "game", giving "game.apk". A URL ending in a
        // slash has an empty tail, so the channel refer names the file, e.g. refer "abc" gives
        // "abc.apk". With no slash, lastIndexOf is -1 and the whole URL is used.
        int start = url.lastIndexOf("/");
        String sub = url.substring(start + 1);
        String fileName;
        if ("".equals(sub) || sub == null) {
            String refer = LoginPrefs.getRefer(appCtx);
            fileName = refer + ".apk";
        } else {
            // Uses contains rather than endsWith, so a tail like "game.apk?v=2" is kept unchanged.
            if (sub.contains(".apk")) {
                fileName = sub;
            } else {
                fileName = sub + ".apk";
            }
        }
        System.out.println("下载的文件名：" + fileName);
        return fileName;
    }

    /**
     * 获取文件保存目录
     */
    public static String getDownloadDir(Context appCtx) {
        // 判断是否存在SD卡
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            // The returned path ends with a separator so callers can append a file name. The
            // method returns null when storage isn't mounted.
            File downloadDir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + "download");
            try {
                if (!downloadDir.exists() || downloadDir.isDirectory()) {
                    downloadDir.mkdirs();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return downloadDir.getAbsolutePath() + File.separator;
        }

        return null;
    }

    public static void installApk(Context app_ctx, File file) {
        Intent it = new Intent();
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setAction(Intent.ACTION_VIEW);
        // From Android 7 a file is handed to the installer through the FileProvider.
        Uri uri = Uri.fromFile(file);
        // Apps targeting API 24+ get a FileUriExposedException when a file URI leaves the app. The
        // content URI's authority must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(app_ctx, app_ctx.getPackageName() + ".fileprovider", file);
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        it.setDataAndType(uri, "application/vnd.android.package-archive");
        app_ctx.startActivity(it);
    }

    /**
     * A hash mismatch deletes the file and shows a 1500 ms toast before any other check. A null
     * file skips the hash check, and a name without the .apk suffix is refused.
     */
    public static void verifyAndInstall(boolean isSuccess, Context app_ctx, File file) {
        if (file != null && !LoginPrefs.getFileMd5(app_ctx).equals(FileMd5Utils.computeMd5(file))) {
            ToastUtil.mctoast(app_ctx, "下载的文件不是官方游戏", 1500);
            file.delete();
            return;
        }

        if (file == null) {
            showMessage(app_ctx, "安装失败：安装文件为空，请重新下载");
            return;
        }

        if (file.getAbsolutePath().endsWith(".apk")) {
            installApk(app_ctx, file);
        } else {
            showMessage(app_ctx, "安装失败：文件格式不对。");
        }
    }

    public static void showMessage(Context app_ctx, String msg) {
        Toast.makeText(app_ctx, msg, Toast.LENGTH_SHORT).show();
        System.out.println(msg);
    }
}
