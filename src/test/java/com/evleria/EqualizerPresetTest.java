/*
 * Checks that picking a preset row on the equalizer screen does four things: it stores the
 * preset's name under d_g, selects the preset on the shared player equalizer, moves the row
 * highlight, and sets the band bars to the preset's levels. The test turns the equalizer on
 * through d_f before the screen opens. Rows are read back through the static helpers, which scroll
 * a row into view and idle the main looper before reading its holder. EqualizerSwitchTest reuses
 * row for the same reason.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.stations.BandSeekBar;
import playback.PlaybackState;

/** The presets are the equalizer's own plus the user's; the chosen one is stored (d_g), applied and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceEqualizer.class)
public class EqualizerPresetTest {
    @Test
    public void chosenPresetIsStoredAndApplied() throws Exception {
        try {
            // d_f is set before the screen opens so the rows start enabled; with it off, the
            // screen disables them behind an overlay.
            MainScreen.prefs().edit().putBoolean("d_f", true).commit();
            EqualizerActivity screen = SettingsScreen.openEqualizer();
            // The equalizer's own presets come first, in order, and the user's entry comes last,
            // so position 1 is Rock.
            assertEquals("[Normal, Rock, Jazz, Korisnički]", names(screen));
            assertEquals(highlight(screen), background(screen, 0));

            row(screen, 1).performClick();
            assertEquals("Rock", MainScreen.prefs().getString("d_g", ""));
            // The preset index follows the row position: row 1 selects preset 1.
            assertEquals(1, PlaybackState.equalizer.getCurrentPreset());
            assertEquals(highlight(screen), background(screen, 1));
            // background() needs a ColorDrawable on every row, so an unselected row is expected to
            // carry one with colour 0.
            assertEquals(0, background(screen, 0));
            // The bars show the preset's levels (offset from the lowest level, -1500 mB).
            BandSeekBar firstBar = screen.binding.equalizerView.bars.get(0);
            // A level of 500 mB minus the lowest level of -1500 gives progress 2000; a max of 3000
            // spans -1500 to +1500 mB.
            assertEquals(1500 + 500, firstBar.getProgress());
            assertEquals(3000, firstBar.getMax());
        } finally {
            MainScreen.close();
        }
    }

    static String names(EqualizerActivity screen) {
        StringBuilder names = new StringBuilder();
        // Starts with "[" before the first item and ", " before each later one; an empty adapter
        // gives just "]".
        for (int i = 0; i < screen.presetAdapter.getItemCount(); i++) {
            names.append(i == 0 ? "[" : ", ").append(((TextView) row(screen, i).findViewById(R.id.text)).getText());
        }
        return names.append("]").toString();
    }

    /** The preset row at this position, scrolled into view. */
    static View row(EqualizerActivity screen, int position) {
        // RecyclerView binds holders only for laid-out rows, so the list scrolls and the looper
        // runs layout first; otherwise findViewHolderForAdapterPosition returns null.
        screen.binding.presetList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.binding.presetList.findViewHolderForAdapterPosition(position).itemView;
    }

    static int background(EqualizerActivity screen, int position) {
        // Any drawable other than a ColorDrawable throws ClassCastException here.
        return ((ColorDrawable) row(screen, position).getBackground()).getColor();
    }

    static int highlight(EqualizerActivity screen) {
        // Read from resources so the expected highlight follows the app's own colour value.
        return ContextCompat.getColor(screen, R.color.selected_row);
    }
}
