/*
 * Launches the app twice against a local server, with the import stamp d_b set 71 and then 73
 * hours back. It counts the zip downloads the server receives to show where the 72-hour line
 * falls.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The station data are downloaded again only when the last import is older than 72 hours. */
@RunWith(RobolectricTestRunner.class)
public class RefreshRuleTest {
    /**
     * 60 × 60 × 1000 ms.
     */
    private static final long HOUR = 3_600_000L;

    @Test
    public void downloadsOnlyWhenDataAreOlderThan72Hours() throws Exception {
        SharedPreferences prefs = ApplicationProvider.getApplicationContext()
                .getSharedPreferences("com.balkanradiostanice", Context.MODE_PRIVATE);
        StubServer server = new StubServer();
        server.start(StubServer.DEFAULT_PORT);
        try {
            // 71 hours is inside the window, so the start-up skips the download and zipRequests
            // stays 0.
            prefs.edit().putString("d_j", "sr").putLong("d_b", System.currentTimeMillis() - 71 * HOUR).commit();
            assertEquals(SubscriptionActivity.class, StartFlow.launch().getClass());
            assertEquals(0, server.zipRequests.get());

            // 73 hours is past the window, so this launch downloads once.
            prefs.edit().putLong("d_b", System.currentTimeMillis() - 73 * HOUR).commit();
            assertEquals(SubscriptionActivity.class, StartFlow.launch().getClass());
            assertEquals(1, server.zipRequests.get());
            // The import rewrites d_b to the current time, so it is newer than one hour ago.
            assertTrue("the import stamps the time", prefs.getLong("d_b", 0) > System.currentTimeMillis() - HOUR);
        } finally {
            // Stopped in finally so the port is free even when an assertion fails.
            server.stop();
        }
    }
}
