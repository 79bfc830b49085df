/*
 * Checks station search on the main screen. The search button swaps the title bar for the search
 * layout, and typing filters stations by name into GlavniActivity.searchResults. Clearing the
 * field while a search runs leaves the results empty. Clicking a result starts the player service
 * with the station's name, and back closes the search.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.databinding.ActivityGlavniBinding;

/** Search stations by name. */
@RunWith(RobolectricTestRunner.class)
public class MainSearchTest {
    @Test
    public void typingFiltersByNameClearingEmptiesPickingPlaysAndBackCloses() throws Exception {
        try {
            GlavniActivity screen = MainScreen.open();
            ActivityGlavniBinding b = screen.binding;
            b.searchButton.performClick();
            assertEquals(View.VISIBLE, b.searchLayout.getVisibility());
            assertEquals(View.INVISIBLE, b.titleBar.getVisibility());

            // false means the query is not submitted; filtering runs on the text change alone, and
            // "sa" matches only Radio Sava.
            b.searchView.setQuery("sa", false);
            MainScreen.await(() -> !screen.searchResults.isEmpty());
            assertEquals(List.of("Radio Sava"), MainTabsTest.names(screen.searchResults));

            // A search still running when the field is cleared leaves the results empty.
            b.searchView.setQuery("ra", false);
            // Cleared right after "ra", so that search is still running when the field empties.
            b.searchView.setQuery("", false);
            // The sleep lets the background search end; awaiting a condition that already holds
            // idles the looper once, delivering any posted result before the check.
            Thread.sleep(300);
            MainScreen.await(() -> true);
            assertTrue(screen.searchResults.isEmpty());

            // true submits the query, and the click waits until the matching row is shown.
            b.searchView.setQuery("Drina", true);
            MainScreen.click(b.rvPretraga, "Radio Drina");
            // The service start carries the station name in the imeRadioStanice extra.
            assertEquals("Radio Drina", shadowOf((android.app.Application) ApplicationProvider.getApplicationContext())
                    .getNextStartedService().getStringExtra("imeRadioStanice"));

            MainScreen.back(screen);
            assertEquals(View.INVISIBLE, b.searchLayout.getVisibility());
            assertEquals(View.VISIBLE, b.titleBar.getVisibility());
        } finally {
            MainScreen.close();
        }
    }
}
