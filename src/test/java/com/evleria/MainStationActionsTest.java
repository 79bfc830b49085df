/*
 * Checks the actions for the current station. With no station chosen, share only shows a toast.
 * With Radio Dunav selected, the favourite button adds and removes its tfavorite row (station 101)
 * and swaps its content description. Share opens a chooser whose text holds the station name and
 * URL. A reported bitrate reveals the info button, whose dialog states the data use per minute and
 * per hour.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

import app.databinding.ActivityGlavniBinding;
import app.radio.SubscriptionViewModel;

/** Favourite on/off, share and station info for the current station. */
@RunWith(RobolectricTestRunner.class)
public class MainStationActionsTest {
    @Test
    public void withoutStationTheMessageThenFavouriteToggleShareAndInfo() throws Exception {
        try {
            GlavniActivity screen = MainScreen.open();
            ActivityGlavniBinding b = screen.binding;
            b.shareButton.performClick();
            assertEquals("Niste izabrali radio stanicu.", ShadowToast.getTextOfLatestToast());

            MainScreen.click(b.viewPager, "Radio Dunav");
            b.favoriteButton.performClick();
            // The database write is not done by the time the click returns, so the row count is
            // awaited.
            MainScreen.await(() -> MainScreen.count("SELECT COUNT(*) FROM tfavorite WHERE stationid = 101") == 1);
            // The content description names the next action: after adding, it offers removal.
            assertEquals("Izbaci stanicu iz favorita", b.favoriteButton.getContentDescription());
            b.favoriteButton.performClick();
            MainScreen.await(() -> MainScreen.count("SELECT COUNT(*) FROM tfavorite WHERE stationid = 101") == 0);
            assertEquals("Dodaj stanicu u favorite", b.favoriteButton.getContentDescription());

            b.shareButton.performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            String text = share.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.contains("Radio Dunav") && text.contains("https://radio-dunav.example"));

            // The player reports 128 kbit/s: the info button shows the data use.
            SubscriptionViewModel.getInstance().bitrate.setValue(128000);
            assertEquals(View.VISIBLE, b.infoButton.getVisibility());
            b.infoButton.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The expected numbers use the same pattern, so locale-dependent decimal separators
            // match the app's text.
            DecimalFormat f = new DecimalFormat("###.##");
            // 128 kbit/s × 60 s = 7680 kbit, / 8 = 960 kB, / 1024 = 0.9375 MB per minute; × 60
            // gives 56.25 MB per hour.
            assertEquals("Stanica Radio Dunav troši oko " + f.format(0.9375) + " MB po minutu, odnosno "
                    + f.format(56.25) + " MB po satu slušanja.", shadowOf(dialog).getMessage().toString());
        } finally {
            MainScreen.close();
        }
    }
}
