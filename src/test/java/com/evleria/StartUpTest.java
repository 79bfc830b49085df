/*
 * Walks three launches against a local server, each relying on the state the previous one left. On
 * the first run there is no language yet, so a dialog asks for one, and choosing hr downloads and
 * imports the stations before the subscription choice. The second launch finds fresh data and does
 * not download. The third has the server stopped and d_b reset: it shows a failure toast and still
 * reaches the subscription choice.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import app.radio.AppServices;
import stubs.server.StubServer;

/** The start-up as a user meets it, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void firstRunAsksLanguageDownloadsStationsThenFreshDataSkipsDownloadAndServerDownGoesOn() throws Exception {
        SharedPreferences prefs = ApplicationProvider.getApplicationContext()
                .getSharedPreferences("com.balkanradiostanice", Context.MODE_PRIVATE);
        StubServer server = new StubServer();
        server.start(StubServer.DEFAULT_PORT);
        try {
            // No language is stored yet, so the start-up stops at the language dialog.
            Activity screen = StartFlow.launch();
            AlertDialog dialog = StartFlow.shownDialog();
            assertNotNull("first run asks for the language", dialog);
            assertTrue(StartFlow.visibleTexts(screen).contains("Izaberite jezik"));

            StartFlow.chooseLanguage(dialog, "hr");
            // follow resumes the start-up after the choice and stops at the next waiting screen.
            screen = StartFlow.follow(screen);
            assertEquals(SubscriptionActivity.class, screen.getClass());
            assertEquals("hr", prefs.getString("d_j", ""));
            // Exactly one zip download so far.
            assertEquals(1, server.zipRequests.get());
            // The expected count is read from the same stations file the server serves: the size
            // of its "tstations" array.
            int stations = JsonParser.parseString(Files.readString(StubServer.findStationsFile().toPath()))
                    .getAsJsonObject().getAsJsonArray("tstations").size();
            // Counts only stations whose streampath starts with the local server's stream URL, so
            // the count matches the file only if each station was imported with that path.
            try (Cursor c = AppServices.getStationDatabase().getReadableDatabase()
                    .rawQuery("SELECT COUNT(*) FROM tstations WHERE streampath LIKE 'http://localhost:8765/stream/%'", null)) {
                c.moveToFirst();
                assertEquals(stations, c.getInt(0));
            }
            assertTrue(StartFlow.visibleTexts(screen).contains("Odaberite kako želite slušati radijske postaje."));

            // Fresh data (imported just now): the next start goes on without downloading.
            assertEquals(SubscriptionActivity.class, StartFlow.launch().getClass());
            // Still one, so this launch did not download.
            assertEquals(1, server.zipRequests.get());

            // Server down and data stale: it says so and still goes on to the next screen.
            server.stop();
            // A stamp of 0 is older than any 72-hour window, forcing a download attempt against
            // the stopped server.
            prefs.edit().putLong("d_b", 0L).commit();
            assertEquals(SubscriptionActivity.class, StartFlow.launch().getClass());
            // The message is Croatian because hr was stored on the first run.
            assertEquals("Preuzimanje podataka nije uspjelo. Provjerite internetsku vezu.", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stops the server here too in case an assertion failed before the earlier stop.
            server.stop();
        }
    }
}
