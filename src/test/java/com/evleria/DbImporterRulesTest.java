/*
 * Serves edited copies of the station JSON from a local StubServer and runs the start flow twice.
 * After each run it reads the stored interval ("d_n") and version ("d_m") from the preferences. It
 * then lists the station database's indexes to check that the import created them.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.radio.AppServices;
import stubs.server.StubServer;

/**
 * DbImporter's settings rules: the ad interval (atime) is kept only within 3..99 minutes, else 20; the
 * latest version (apva) only from 100 on. And the station tables get their indexes.
 */
@RunWith(RobolectricTestRunner.class)
public class DbImporterRulesTest {
    @Test
    public void keepsIntervalWithin3To99AndVersionFrom100() throws Exception {
        // The same preferences file the app writes its settings into.
        SharedPreferences prefs = ApplicationProvider.getApplicationContext()
                .getSharedPreferences("com.balkanradiostanice", Context.MODE_PRIVATE);
        // The temporary file is what StubServer serves, so writeSettings can change the data
        // between launches.
        File data = File.createTempFile("dbdown", ".json");
        StubServer server = new StubServer(data);
        server.start(StubServer.DEFAULT_PORT);
        try {
            // A language is stored before launching, so the start flow proceeds to the download.
            prefs.edit().putString("d_j", "sr").commit();
            // Example: apva 99 is below 100, so the version stays unset (0). atime 2 is below 3,
            // so the interval falls back to 20.
            writeSettings(data, 99, 2);
            StartFlow.launch();
            assertEquals(20, prefs.getInt("d_n", -1));
            assertEquals(0L, prefs.getLong("d_m", 0L));

            // Both values are now in range: apva 100 is stored as it is, and atime 99 is the upper
            // bound that is still kept.
            writeSettings(data, 100, 99);
            // "d_b" is zeroed before the second launch. The count of 2 asserted below confirms the
            // data were downloaded again, not reused.
            prefs.edit().putLong("d_b", 0L).commit();
            StartFlow.launch();
            assertEquals(2, server.zipRequests.get());
            assertEquals(99, prefs.getInt("d_n", -1));
            assertEquals(100L, prefs.getLong("d_m", 0L));

            // Names starting with sqlite_ are SQLite's own automatic indexes and are filtered out,
            // so only created indexes remain.
            List<String> indexes = new ArrayList<>();
            try (Cursor c = AppServices.getStationDatabase().getReadableDatabase()
                    .rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND name NOT LIKE 'sqlite_%'", null)) {
                while (c.moveToNext()) {
                    indexes.add(c.getString(0));
                }
            }
            // The found list is the failure message, so a missing index shows what did exist.
            assertTrue(indexes.toString(), indexes.containsAll(List.of("nameindx", "stateindx", "topstationindx",
                    "indrecommend", "statindx", "indorde", "statfindx", "genin")));
        } finally {
            server.stop();
            data.delete();
        }
    }

    /**
     * Starts from the bundled stations file each time, so only apva and atime differ between runs.
     */
    private static void writeSettings(File target, long apva, int atime) throws Exception {
        JsonObject json = JsonParser.parseString(Files.readString(StubServer.findStationsFile().toPath())).getAsJsonObject();
        json.getAsJsonObject("tsettings").addProperty("apva", apva);
        json.getAsJsonObject("tsettings").addProperty("atime", atime);
        Files.writeString(target.toPath(), json.toString());
    }
}
