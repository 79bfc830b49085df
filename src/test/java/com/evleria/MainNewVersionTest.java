/*
 * Checks the update prompt and the launch counter. It rewrites the station data so tsettings.apva
 * is 101, above the app's own 100, and starts the main screen on that data. A dialog naming the
 * app should appear, and its positive button should open the store URL. The same start-up stamps
 * d_c with the current time and counts the launch in d_l. A second launch in the same run shows no
 * new dialog, and a counter set to 1000 wraps to 1.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;

/** The new-version dialog (from the version the data carry) and the launch counter. */
@RunWith(RobolectricTestRunner.class)
public class MainNewVersionTest {
    @Test
    public void newerDataVersionAsksOncePerRunAndEveryLaunchIsCounted() throws Exception {
        try {
            // The data carry version 101, newer than the app's 1.0.0 (100).
            JsonObject json = JsonParser.parseString(Files.readString(StubServer.findStationsFile().toPath())).getAsJsonObject();
            json.getAsJsonObject("tsettings").addProperty("apva", 101);
            File data = File.createTempFile("stations", ".json");
            Files.writeString(data.toPath(), json.toString());
            // Setting d_c to 1 puts it far in the past, so the check below can see start-up move
            // it into the last minute.
            MainScreen.prefs().edit().putLong("d_c", 1L).commit();
            GlavniActivity screen = MainScreen.open(data);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains("Radio Stanice"));
            assertTrue(MainScreen.prefs().getLong("d_c", 0L) > System.currentTimeMillis() - 60_000L);
            // d_l starts absent, read as 0, and one launch makes it 1.
            assertEquals(1, MainScreen.prefs().getInt("d_l", 0));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertEquals("https://play.google.com/store/apps/details?id=com.evleria", store.getDataString());

            // Once per run: the next launch asks no more, and counts; the counter wraps after 1000.
            MainScreen.prefs().edit().putLong("d_c", 1L).putInt("d_l", 1000).commit();
            StartFlow.launch();
            // Same object means no newer AlertDialog was built by the second launch.
            assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
            // From 1000 the next launch goes to 1, not 1001.
            assertEquals(1, MainScreen.prefs().getInt("d_l", 0));
        } finally {
            MainScreen.close();
        }
    }
}
