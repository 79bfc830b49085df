/*
 * Stores the equalizer settings before starting playback of station 302 and waits until its title
 * has been shown while playing. It then reads the equalizer the service left in PlaybackState.
 */
package com.evleria.ostalo;

import static com.evleria.ostalo.PlaybackRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.audiofx.Equalizer;

import playback.PlaybackState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** With the equalizer on in the settings, the service turns it on for the player with the stored band levels. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackEqualizerTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void equalizerOnWithStoredLevels() throws Exception {
        // The levels are stored as a JSON object from band index to a level string; "0":"1200"
        // sets band 0.
        app().getSharedPreferences("com.balkanradiostanice", 0).edit().putBoolean("d_f", true).putString("d_h", "{\"0\":\"1200\"}").commit();
        ServiceController<ServisPlayer> service = play(302, "Radio Neretva", stream(302));
        await(() -> showedPlaying("Mostar Pop - Stari grad"));

        Equalizer equalizer = PlaybackState.equalizer;
        assertNotNull(equalizer);
        assertTrue(equalizer.getEnabled());
        // The stored value is measured from the bottom of the band range: with a range starting at
        // -1500, band 0 must read -300.
        assertEquals(equalizer.getBandLevelRange()[0] + 1200, equalizer.getBandLevel((short) 0));
        service.destroy();
    }
}
