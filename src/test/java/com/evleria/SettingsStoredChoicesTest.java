/*
 * Opens the settings, switches the station order to alphabetical and checks the stored value. It
 * also checks the checked item on reopening and that premiumState was set to TRUE as the reload
 * signal. It then answers the audio offload dialog yes and then no, and checks d_v after each
 * answer. Each step dismisses or answers its dialog so the next shownDialog call finds the newest
 * one.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.radio.SubscriptionViewModel;

/** The station order (d_e, and the station list told to reload) and audio offload yes/no (d_v) are stored. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoredChoicesTest {
    @Test
    public void stationOrderAndAudioOffloadAreStored() throws Exception {
        try {
            SettingsActivity settings = SettingsScreen.open();
            MainScreen.click(settings.binding.root, "Redosled stanica");
            // Position 0 ("Podrazumevano") is checked while d_e is unset.
            assertEquals(0, StartFlow.shownDialog().getListView().getCheckedItemPosition());
            // Forced to false first so that the TRUE read afterwards can only come from choosing
            // an order.
            SubscriptionViewModel.getInstance().premiumState.setValue(false);
            SettingsScreen.choose(StartFlow.shownDialog(), "Po abecedi");
            // The second item stores 2 while the dialog shows it at position 1; the default of 1
            // makes a missing write fail.
            assertEquals(2, MainScreen.prefs().getInt("d_e", 1));
            assertEquals(Boolean.TRUE, SubscriptionViewModel.getInstance().premiumState.getValue());
            MainScreen.click(settings.binding.root, "Redosled stanica");
            assertEquals(1, StartFlow.shownDialog().getListView().getCheckedItemPosition());
            // Dismissed so the next shownDialog call returns the offload dialog, not this one.
            StartFlow.shownDialog().dismiss();

            MainScreen.click(settings.binding.root, "Audio offload");
            StartFlow.shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs the posted button handling before the preference is read.
            shadowOf(Looper.getMainLooper()).idle();
            // A false default, so only a stored true passes.
            assertTrue(MainScreen.prefs().getBoolean("d_v", false));
            MainScreen.click(settings.binding.root, "Audio offload");
            StartFlow.shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A true default, so only a stored false passes.
            assertFalse(MainScreen.prefs().getBoolean("d_v", true));
        } finally {
            MainScreen.close();
        }
    }
}
