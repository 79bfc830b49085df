/*
 * Runs one station through a stop and a restart: the stop arrives as the app's promeniStanicu
 * broadcast with playRadioStanice set to stop, a late ICY title is fed straight into onMetadata,
 * and the notification's play/stop action then resumes the station.
 */
package com.evleria.ostalo;

import static com.evleria.ostalo.PlaybackRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.icy.IcyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Stop from the main screen (its broadcast), then play again with the notification's play/stop button. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackStopPlayTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void stopsAndPlaysFromMainScreenAndNotification() throws Exception {
        ServiceController<ServisPlayer> service = play(102, "Radio Morava", stream(102));
        await(() -> showedPlaying("Jelena Tomić - Moravska pesma"));

        // The main screen's pause button sends this broadcast.
        app().sendBroadcast(new Intent(app().getPackageName() + ".promeniStanicu").putExtra("imeRadioStanice", "Radio Morava")
                .putExtra("streamRadioStanice", stream(102)).putExtra("playRadioStanice", "stop"));
        // The broadcast is delivered only when the main looper runs, so idling must come before
        // waiting for the paused state.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !playing() && tr("radio_je_pauziran").equals(title()));
        assertFalse(service.get().exoPlayer.getPlayWhenReady());
        // A song title still on its way from the stream leaves the paused title.
        service.get().onMetadata(new Metadata(new IcyInfo(new byte[0], "Jelena Tomić - Moravska pesma", null)));
        assertEquals(tr("radio_je_pauziran"), title());

        forget();
        press("Skušaj Prekini");
        // The song title from before the stop is expected back once playback resumes.
        await(() -> showedPlaying("Jelena Tomić - Moravska pesma"));
        assertTrue(service.get().exoPlayer.getPlayWhenReady());
        // The ServiceController owns the service's lifecycle in Robolectric, so the test destroys
        // it by hand.
        service.destroy();
    }
}
