package com.fenterex.lib;

import static org.junit.Assert.assertTrue;

import com.fenterex.example.ExampleGameActivity;
import com.fenterex.example.ExampleHost;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.stub.SdkServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        GameCore.sdkapi = null;
        RuntimeFlags.payInProgress = false;
        RuntimeFlags.skipFloatWindow = false;
        RuntimeFlags.hasUpdate = false;
        server = ExampleHost.startServer("stubs/server/settings.json");
        ExampleHost.prepareDevice();
    }

    /** Swaps in a stand-in that reads another settings file. */
    protected void useSettings(String file) throws Exception {
        server.stop();
        server = ExampleHost.startServer(file);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the example game and waits for its init result. */
    protected ExampleGameActivity startGame() throws Exception {
        game = Robolectric.setupActivity(ExampleGameActivity.class);
        waitFor(() -> !game.received.isEmpty());
        return game;
    }

    protected void waitFor(BooleanSupplier condition) throws Exception {
        assertTrue("timed out", ExampleHost.runUntil(condition, 15000));
    }

    protected String last() {
        return game.received.get(game.received.size() - 1);
    }
}
