/*
 * Drives the main screen through its tab bar. It checks the five tab labels and opens a genre,
 * then a country, into the details panel. It then picks a station and checks that the station
 * starts the playback service and is recorded in recent history, and that back closes the panel,
 * not the screen. All assertions run between MainScreen.open and MainScreen.close, and close runs
 * in the finally block even when one fails.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ActivityGlavniBinding;
import app.radio.Station;
import com.evleria.ostalo.ServisPlayer;

/** The main screen's tabs and station lists, and picking a station. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Test
    public void tabsShowStationsGenreAndCountryOpenTheirListsAndAPickedStationPlaysAndGoesToHistory() throws Exception {
        try {
            GlavniActivity screen = MainScreen.open();
            ActivityGlavniBinding b = screen.binding;
            List<String> tabs = new ArrayList<>();
            // Collects the labels in tab order; String.valueOf turns a missing label into "null",
            // so it fails the list comparison instead of throwing.
            for (int i = 0; i < b.tabLayout.getTabCount(); i++) {
                tabs.add(String.valueOf(b.tabLayout.getTabAt(i).getText()));
            }
            assertEquals(List.of("Sve stanice", "Države", "Žanrovi", "Istorija", "Favoriti"), tabs);
            // The first tab's list fills asynchronously, so this waits until a known station row
            // is present before switching tabs.
            MainScreen.await(() -> MainScreen.text(b.viewPager, "Radio Jadran") != null);

            // Index 2 is the genre tab, by the label order asserted above.
            b.tabLayout.getTabAt(2).select();
            MainScreen.click(b.viewPager, "Rok");
            MainScreen.await(() -> b.detailsLayout.getVisibility() == View.VISIBLE);
            assertEquals("Rok", b.genreTitle.getText().toString());
            // The comparison is order-sensitive, so the genre list must keep this exact order.
            assertEquals(List.of("Radio Sava", "Radio Avala"), names(screen.stationsList));
            b.secondBackButton.performClick();
            // The panel is hidden as INVISIBLE, not GONE, and the pager is shown again.
            assertEquals(View.INVISIBLE, b.detailsLayout.getVisibility());
            assertEquals(View.VISIBLE, b.viewPager.getVisibility());

            // Index 1 is the country tab.
            b.tabLayout.getTabAt(1).select();
            MainScreen.click(b.viewPager, "Bosna i Hercegovina");
            MainScreen.await(() -> b.detailsLayout.getVisibility() == View.VISIBLE);
            assertEquals(List.of("Radio Drina", "Radio Neretva"), names(screen.stationsList));
            MainScreen.click(b.rvUniverzalna, "Radio Neretva");
            // getNextStartedService takes the oldest queued service intent, so the click must have
            // started the service before this line.
            Intent service = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedService();
            assertEquals(ServisPlayer.class.getName(), service.getComponent().getClassName());
            assertEquals("Radio Neretva", service.getStringExtra("imeRadioStanice"));
            assertEquals("Radio Neretva", b.statusText.getText().toString());
            // The history write is not done when the click returns, so this polls until exactly
            // one matching row exists in trecent.
            MainScreen.await(() -> MainScreen.count("SELECT COUNT(*) FROM trecent WHERE id = 1 AND stationid = 302") == 1);

            // Back while the panel is open hides the panel and leaves the activity running.
            MainScreen.back(screen);
            assertEquals(View.INVISIBLE, b.detailsLayout.getVisibility());
            assertFalse(screen.isFinishing());
        } finally {
            MainScreen.close();
        }
    }

    /**
     * Keeps the list's order, so callers can compare against an ordered expectation; an empty list
     * gives an empty list.
     */
    static List<String> names(List<Station> stations) {
        List<String> names = new ArrayList<>();
        for (Station s : stations) {
            names.add(s.name);
        }
        return names;
    }
}
