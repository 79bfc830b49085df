/*
 * Stores true under "d_v" and plays station 401. Once its title has been shown while playing, it
 * reads the audio offload preferences from the player's track selection parameters.
 */
package com.evleria.ostalo;

import static com.evleria.ostalo.PlaybackRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.media3.common.TrackSelectionParameters.AudioOffloadPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The audio offload setting reaches the player. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackOffloadTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void offloadSettingApplied() throws Exception {
        // Stored before play, since the test inspects the player that the service sets up
        // afterwards.
        app().getSharedPreferences("com.balkanradiostanice", 0).edit().putBoolean("d_v", true).commit();
        ServiceController<ServisPlayer> service = play(401, "Radio Kolpa", stream(401));
        await(() -> showedPlaying("Ansambel Lipa - Polka"));

        AudioOffloadPreferences offload = service.get().exoPlayer.getTrackSelectionParameters().audioOffloadPreferences;
        // AUDIO_OFFLOAD_MODE_ENABLED is the Media3 mode that lets audio offload be used when the
        // device supports it.
        assertEquals(AudioOffloadPreferences.AUDIO_OFFLOAD_MODE_ENABLED, offload.audioOffloadMode);
        service.destroy();
    }
}
