/*
 * Checks the equalizer on/off switch. Starting off, one click stores d_f, enables the shared
 * player equalizer, hides the overlay and enables the preset rows. A second click reverses the
 * preference, the equalizer state and the overlay. It reaches the first preset row through
 * EqualizerPresetTest.row.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import playback.PlaybackState;

/** The on/off switch is stored (d_f), applied to the player's equalizer, and unlocks the controls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceEqualizer.class)
public class EqualizerSwitchTest {
    @Test
    public void switchIsStoredAndApplied() throws Exception {
        try {
            EqualizerActivity screen = SettingsScreen.openEqualizer();
            // With no d_f stored, the switch starts unchecked and the overlay covers the controls.
            assertFalse(screen.binding.enableSwitch.isChecked());
            assertEquals(View.VISIBLE, screen.binding.overlay.getVisibility());
            assertFalse(EqualizerPresetTest.row(screen, 0).isEnabled());

            screen.binding.enableSwitch.performClick();
            // Waits rather than asserting at once, since the rows become enabled only through
            // later main-looper work.
            MainScreen.await(() -> EqualizerPresetTest.row(screen, 0).isEnabled());
            assertTrue(MainScreen.prefs().getBoolean("d_f", false));
            assertTrue(PlaybackState.equalizer.getEnabled());
            assertEquals(View.INVISIBLE, screen.binding.overlay.getVisibility());

            // The second click's effects are asserted without waiting, so preference, equalizer
            // and overlay must all change within the click itself.
            screen.binding.enableSwitch.performClick();
            assertFalse(MainScreen.prefs().getBoolean("d_f", true));
            assertFalse(PlaybackState.equalizer.getEnabled());
            assertEquals(View.VISIBLE, screen.binding.overlay.getVisibility());
        } finally {
            MainScreen.close();
        }
    }
}
