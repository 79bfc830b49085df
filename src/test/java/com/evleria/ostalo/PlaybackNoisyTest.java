/*
 * Plays station 201, sends the AUDIO_BECOMING_NOISY broadcast, and waits until playback stops and
 * the title shows the translated paused text.
 */
package com.evleria.ostalo;

import static com.evleria.ostalo.PlaybackRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Unplugged headphones (AUDIO_BECOMING_NOISY) pause the station. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackNoisyTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void headphonesUnpluggedPauses() throws Exception {
        ServiceController<ServisPlayer> service = play(201, "Radio Jadran", stream(201));
        await(() -> showedPlaying("Ivana Horvat - More"));

        app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Idling the main looper delivers the broadcast to registered receivers before the wait
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !playing() && tr("radio_je_pauziran").equals(title()));
        // playWhenReady being false shows the player itself was paused, not only the shown state.
        assertFalse(service.get().exoPlayer.getPlayWhenReady());
        service.destroy();
    }
}
