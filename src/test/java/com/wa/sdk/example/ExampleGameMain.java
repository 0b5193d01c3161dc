/*
 * Runs the example game activity against a StandInServer and waits until the SDK's initialize
 * callback has added a line to GameActivity.RESULTS. RESULTS is cleared first because it is static
 * and may hold lines from an earlier run, and the server is stopped even if the wait fails.
 */
package com.wa.sdk.example;

import com.wa.sdk.TestSdk;
import com.wa.sdk.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example game under Robolectric against the stand-in server and prints what the SDK
 * answers (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameMain {

    @Test
    public void run() {
        StandInServer server = StandInServer.start();
        try {
            GameActivity.RESULTS.clear();
            Robolectric.buildActivity(GameActivity.class).setup();
            TestSdk.idleUntil("the SDK to start", () -> !GameActivity.RESULTS.isEmpty());
        } finally {
            server.stop();
        }
    }
}
