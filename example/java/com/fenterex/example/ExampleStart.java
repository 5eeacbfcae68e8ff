package com.fenterex.example;

import com.fenterex.lib.core.LSCore;
import com.fenterex.stub.SdkServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the example game under Robolectric against the server
 * stand-in and prints what its listener receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

    @Test
    public void start() throws Exception {
        SdkServerStub server = ExampleHost.startServer(System.getProperty("settings", "stubs/server/settings.json"));
        try {
            ExampleHost.prepareDevice();
            final ExampleGameActivity game = Robolectric.setupActivity(ExampleGameActivity.class);
            ExampleHost.runUntil(() -> !game.received.isEmpty(), 20000);
            System.out.println("[example] isLogin() = " + LSCore.getInstance().isLogin());
        } finally {
            server.stop();
        }
    }
}
