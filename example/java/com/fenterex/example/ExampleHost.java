package com.fenterex.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;

import com.fenterex.lib.config.ApiUrls;
import com.fenterex.stub.SdkServerStub;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The host's part of running the example under Robolectric: the device it runs on (permissions
 * granted, external storage mounted), the server stand-in, and a clock that moves the main looper.
 */
public class ExampleHost {

    public static SdkServerStub startServer(String settings) throws Exception {
        SdkServerStub server = new SdkServerStub(Paths.get(settings));
        pointSdkAt(server.start());
        return server;
    }

    /** Points the SDK's public endpoint fields at the stand-in. */
    public static void pointSdkAt(String base) {
        ApiUrls.activeUrl = base + "/active";
        ApiUrls.loginUrl = base + "/user/login";
        ApiUrls.regUrl = base + "/user/reg";
        ApiUrls.partnerLoginUrl = base + "/user/partneLogin";
        ApiUrls.orderAddUrl = base + "/order/add";
        ApiUrls.eventUrl = base + "/Event";
    }

    public static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        setInFront(true);
    }

    /** What ActivityManager reports: the game's task on top and its process in the foreground or not. */
    public static void setInFront(boolean front) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, ExampleGameActivity.class);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = app.getSystemService(ActivityManager.class);
        shadowOf(am).setTasks(Collections.singletonList(task));
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    /** Runs the main looper, 50 ms of clock at a time, until the condition holds or time runs out. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
