package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.audiofx.Equalizer;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import playback.PlaybackState;

/** Each settings row opens what its label says; the equalizer only while playing; info shows version and stations. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceEqualizer.class)
public class SettingsRowsTest {
    @Test
    public void eachRowOpensWhatItsLabelSays() throws Exception {
        try {
            SettingsActivity settings = SettingsScreen.open();
            assertTrue(StartFlow.visibleTexts(settings).contains("Podešavanja"));

            assertEquals("[Svetla, Tamna, Automatski (kao sistem)]", SettingsScreen.items(row(settings, "Tema")).toString());
            assertEquals("[Srpski, Hrvatski, Slovenščina]", SettingsScreen.items(row(settings, "Izaberite jezik")).toString());
            assertEquals("[Podrazumevano, Po abecedi]", SettingsScreen.items(row(settings, "Redosled stanica")).toString());
            assertTrue(SettingsScreen.message(row(settings, "Audio offload")).startsWith("Uključiti audio offload"));

            String info = SettingsScreen.message(row(settings, "Informacije"));
            int stations = MainScreen.count("SELECT COUNT(*) FROM tstations");
            assertTrue(stations > 0);
            assertTrue(info, info.startsWith("Radio Stanice, verzija 1.0.0.") && info.endsWith("stanica: " + stations + "."));

            // Nothing plays: no equalizer, a dialog says so.
            assertTrue(SettingsScreen.message(row(settings, "Ekvilajzer")).startsWith("Ekvilajzer je dostupan dok radio svira."));
            // Playing (the service's equalizer is there): the row opens the equalizer screen.
            PlaybackState.equalizer = new Equalizer(0, 1);
            MainScreen.click(settings.binding.root, "Ekvilajzer");
            assertEquals(EqualizerActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

            settings.binding.backButton.performClick();
            assertTrue(settings.isFinishing());
        } finally {
            MainScreen.close();
        }
    }

    /** Clicks the row with this label and returns the dialog it opened, closing it for the next row. */
    private static AlertDialog row(SettingsActivity settings, String label) throws Exception {
        MainScreen.click(settings.binding.root, label);
        AlertDialog dialog = StartFlow.shownDialog();
        dialog.dismiss();
        return dialog;
    }
}
