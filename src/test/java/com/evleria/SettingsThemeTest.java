/*
 * Chooses "Tamna" in the theme row and checks that the stored value and AppCompat's default night
 * mode both changed.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chosen theme is stored and applied (night mode for the app's screens). */
@RunWith(RobolectricTestRunner.class)
public class SettingsThemeTest {
    @Test
    public void themeIsStoredAndApplied() throws Exception {
        try {
            SettingsActivity settings = SettingsScreen.open();
            MainScreen.click(settings.binding.root, "Tema");
            SettingsScreen.choose(StartFlow.shownDialog(), "Tamna");
            // The default of 3 makes a missing write fail; the dark item stores 2.
            assertEquals(2, MainScreen.prefs().getInt("izabrana_tema", 3));
            // The choice is applied at once through AppCompatDelegate, not only saved.
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            MainScreen.close();
        }
    }
}
