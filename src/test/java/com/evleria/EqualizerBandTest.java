/*
 * Opens the equalizer with it switched on and taps the middle band's bar. It checks where that
 * level shows up: the stored "d_h" JSON, the shared Equalizer, the preset name "d_g" and the
 * highlighted row. It then resets the live band and reopens the screen to check that the stored
 * state is read back and applied.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.stations.BandSeekBar;
import playback.PlaybackState;

/**
 * Dragging a band bar stores the levels (d_h), sets the band and selects the user preset;
 * reopening the screen shows the stored state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceEqualizer.class)
public class EqualizerBandTest {
    @Test
    public void draggedLevelsAreStoredAndShownAgain() throws Exception {
        try {
            // With "d_f" true before opening, the reopened screen is expected to show its switch
            // checked.
            MainScreen.prefs().edit().putBoolean("d_f", true).commit();
            EqualizerActivity screen = SettingsScreen.openEqualizer();
            // Index 2 is the third of the five bands that DeviceEqualizer reports.
            BandSeekBar bar = screen.binding.equalizerView.bars.get(2);
            // A tap at three quarters of the bar (it runs bottom to top; the event is in its own frame).
            tap(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 3 / 4f);
            int progress = bar.getProgress();
            // The bar spans 0..3000, the -1500..1500 mB range moved up by 1500. Three quarters of
            // it gives 2250, with 60 allowed for padding and rounding.
            assertEquals(2250, progress, 60);

            // The stored JSON is keyed by the band index as a string and holds the bar's progress.
            assertEquals(progress, new JSONObject(MainScreen.prefs().getString("d_h", "{}")).getInt("2"));
            // Example: progress 2250 becomes band level 2250 - 1500 = 750 mB.
            assertEquals(progress - 1500, PlaybackState.equalizer.getBandLevel((short) 2));
            assertEquals("Korisnički", MainScreen.prefs().getString("d_g", ""));
            // Position 3 comes after the three presets from DeviceEqualizer.
            assertEquals(EqualizerPresetTest.highlight(screen), EqualizerPresetTest.background(screen, 3));

            screen.finish();
            // Zeroing the live level means the next check passes only if the reopened screen
            // applies the stored level again.
            PlaybackState.equalizer.setBandLevel((short) 2, (short) 0);
            EqualizerActivity again = (EqualizerActivity) StartFlow.start(screen.getIntent());
            assertEquals(true, again.binding.enableSwitch.isChecked());
            assertEquals(progress, again.binding.equalizerView.bars.get(2).getProgress());
            assertEquals(progress - 1500, PlaybackState.equalizer.getBandLevel((short) 2));
            assertEquals(EqualizerPresetTest.highlight(again), EqualizerPresetTest.background(again, 3));
        } finally {
            // Runs even after a failed assertion, so later tests start without this screen state.
            MainScreen.close();
        }
    }

    /**
     * Sends a down event and then an up event 50 ms later at the same point, halfway up the bar's
     * height, so the bar sees a tap rather than a drag.
     */
    private static void tap(BandSeekBar bar, float x) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
