/*
 * Tests the sleep timer by setting PlaybackState.resumeAtMillis directly and sending the system
 * minute tick twice, once with the end a minute ahead and once just past it.
 */
package com.evleria.ostalo;

import static com.evleria.ostalo.PlaybackRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import playback.PlaybackState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The sleep timer: on the minute tick after its end the station pauses, not before. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackSleepTimerTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void pausesOnTickAfterTheEnd() throws Exception {
        ServiceController<ServisPlayer> service = play(202, "Radio Sava", stream(202));
        await(() -> showedPlaying("Zagorje Band - Cesta"));

        // 60,000 ms ahead of now, so this tick comes before the end and the player must still want
        // to play.
        PlaybackState.resumeAtMillis = System.currentTimeMillis() + 60_000;
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idling the main looper runs the queued broadcast delivery before the check, so the
        // receiver has acted by then.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.get().exoPlayer.getPlayWhenReady());

        // One millisecond in the past, so this tick is the first one after the end and must pause.
        PlaybackState.resumeAtMillis = System.currentTimeMillis() - 1;
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !playing() && tr("radio_je_pauziran").equals(title()));
        assertEquals(0, PlaybackState.resumeAtMillis);
        assertFalse(service.get().exoPlayer.getPlayWhenReady());
        // The ServiceController owns the service's lifecycle in Robolectric, so the test destroys
        // it by hand.
        service.destroy();
    }
}
