/*
 * Drives one Robolectric run through the rig's helpers: start a station, wait for its song title,
 * press the shut-down action, then read Robolectric's record of stopped services before destroying
 * the controller by hand.
 */
package com.evleria.ostalo;

import static com.evleria.ostalo.PlaybackRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The notification's shut-down button stops the service, which releases the player and removes its notification. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackShutDownTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void shutDownFromNotification() throws Exception {
        ServiceController<ServisPlayer> service = play(103, "Radio Avala", stream(103));
        await(() -> showedPlaying("Grupa Kamen - Zid"));
        assertEquals(2, notification().actions.length);

        press("Ugasi");
        // Robolectric records stopService calls and does not destroy the service, so the stop is
        // checked through this record.
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertEquals(ServisPlayer.class.getName(), stopped.getComponent().getClassName());
        service.destroy(); // what the system does for the stop
        assertFalse(playing());
        assertNull(notification());
        // The shadow NotificationManager counts every active notification, so one left posted
        // under any id fails here even if the rig's own lookup above finds none.
        assertEquals(0, shadowOf(app().getSystemService(NotificationManager.class)).size());
    }
}
