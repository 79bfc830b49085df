/*
 * Fills the trecent table with 31 rows, plays station 301, and checks that 301 is now at the front
 * while the list stays at 31 rows.
 */
package com.evleria.ostalo;

import static com.evleria.ostalo.PlaybackRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.radio.AppServices;
import app.radio.ItemRegistry;
import app.radio.Station;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** A played station goes first in the history; at most 31 are kept, newest first. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRecentsTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        finish();
    }

    /**
     * Row order by id is the history order, position 0 being the newest.
     */
    private static List<Integer> recents() {
        List<Integer> ids = new ArrayList<>();
        try (Cursor c = AppServices.getStationDatabase().getReadableDatabase().rawQuery("SELECT stationid FROM trecent ORDER BY id", null)) {
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }
        }
        return ids;
    }

    @Test
    public void playedStationFirstAtMost31() throws Exception {
        SQLiteDatabase db = AppServices.getStationDatabase().getWritableDatabase();
        // Row ids 1 to 31 hold stations 1001 to 1031, so station 1031 is the oldest entry.
        for (int i = 1; i <= 31; i++) {
            db.execSQL("INSERT INTO trecent (id, stationid) VALUES (?, ?)", new Object[] {i, 1000 + i});
        }
        ItemRegistry.items.add(new Station(301, "Radio Drina", stream(301), 1, "", 0, "", 0, "Bosna i Hercegovina", "Pop", false));
        ServiceController<ServisPlayer> service = play(301, "Radio Drina", stream(301));
        // Checking isEmpty first keeps get(0) from failing on an empty table; the == compares the
        // unboxed int.
        await(() -> showedPlaying("Amra Hodžić - Sevdah") && !recents().isEmpty() && recents().get(0) == 301);

        List<Integer> ids = recents();
        assertEquals(31, ids.size());
        // Traced: before [1001 … 1031], after [301, 1001 … 1030], so 1001 moves to position 1 and
        // 1031 is dropped.
        assertEquals(1001, (int) ids.get(1));
        assertEquals(1030, (int) ids.get(30));
        service.destroy();
    }
}
