/*
 * Opens the main screen with 2 stored under "d_e" and checks the all-stations tab. The three
 * recommended stations come first, then the other five in alphabetical order. It also checks
 * Kolpa's genres, and that picking a station fills ItemRegistry.items with the same list.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.radio.ItemRegistry;
import app.radio.Station;
import app.stations.MainStationsFragment;

/** The all-stations tab's rules: the name order ("d_e" = 2), genres merged per station, and the playlist a pick leaves. */
@RunWith(RobolectricTestRunner.class)
public class StationOrderRulesTest {
    @Test
    public void nameOrderKeepsRecommendedFirstAndPickLeavesEachStationOnceInThePlaylist() throws Exception {
        try {
            // commit writes synchronously, so the value is in place before the screen opens.
            MainScreen.prefs().edit().putInt("d_e", 2).commit();
            GlavniActivity screen = MainScreen.open();
            MainStationsFragment all = StationTabsTest.page(screen, 0);
            MainScreen.await(() -> all.stations.size() == 8);
            assertEquals(List.of("Radio Dunav", "Radio Jadran", "Radio Drina", "Radio Avala", "Radio Kolpa", "Radio Morava",
                    "Radio Neretva", "Radio Sava"), MainTabsTest.names(all.stations));
            Station kolpa = (Station) all.stations.get(4);
            // Sorting makes the check independent of the order in which the genres were joined.
            assertEquals(List.of("Pop", "Zabavna"), List.of(kolpa.genres.split(", ")).stream().sorted().toList());

            MainScreen.click(all.recyclerView, "Radio Jadran");
            assertEquals(MainTabsTest.names(all.stations), MainTabsTest.names(ItemRegistry.items));
        } finally {
            MainScreen.close();
        }
    }
}
