/*
 * Opens the settings, then stores "sl" directly before opening the language row. It checks that
 * the dialog marks Slovenščina, chooses Hrvatski and checks the stored code. It then relaunches
 * the app and checks Croatian texts on the main and settings screens.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The language dialog checks the current language (also in the three-language list, where
 * Slovenian is third) and stores the chosen one; the screens then show it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLanguageTest {
    @Test
    public void languageIsStoredAndShown() throws Exception {
        try {
            SettingsActivity settings = SettingsScreen.open();
            // Written before the click, so the dialog, built on the click, shows this stored
            // language as checked.
            MainScreen.prefs().edit().putString("d_j", "sl").commit();
            MainScreen.click(settings.binding.root, "Izaberite jezik");
            AlertDialog dialog = StartFlow.shownDialog();
            // The checked position is mapped to its label through the adapter's items.
            assertEquals("Slovenščina", SettingsScreen.items(dialog).get(dialog.getListView().getCheckedItemPosition()));

            SettingsScreen.choose(dialog, "Hrvatski");
            assertEquals("hr", MainScreen.prefs().getString("d_j", ""));
            Activity main = StartFlow.launch();
            assertTrue(StartFlow.visibleTexts(main).contains("Sve postaje"));
            // The same menu entry that SettingsScreen.open uses; the settings title now reads
            // "Postavke" instead of the Serbian "Podešavanja".
            Activity again = StartFlow.start(MainMenuTest.target((GlavniActivity) main, 4));
            assertTrue(StartFlow.visibleTexts(again).contains("Postavke"));
        } finally {
            MainScreen.close();
        }
    }
}
