package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.fragments.CountriesFragment;
import app.radio.Country;
import app.radio.Genre;
import app.radio.ItemRegistry;
import app.radio.SubscriptionViewModel;
import app.stations.FavoritesFragment;
import app.stations.GenresFragment;
import app.stations.MainStationsFragment;
import app.stations.RecentFragment;

/** Each of the five tab pages shows its rows from the station data as the main screen opens and as the user picks. */
@RunWith(RobolectricTestRunner.class)
public class StationTabsTest {
    @Test
    public void eachTabShowsItsRows() throws Exception {
        try {
            GlavniActivity screen = MainScreen.open();
            MainStationsFragment all = page(screen, 0);
            MainScreen.await(() -> all.stations.size() == 8 && MainScreen.text(all.recyclerView, "Radio Dunav") != null);
            // Recommended first (Dunav, Jadran, Drina), then all by the stored order: topstation, each station once.
            assertEquals(List.of("Radio Dunav", "Radio Jadran", "Radio Drina", "Radio Morava", "Radio Kolpa", "Radio Sava",
                    "Radio Avala", "Radio Neretva"), MainTabsTest.names(all.stations));

            CountriesFragment countries = page(screen, 1);
            MainScreen.await(() -> countries.countries.size() == 6 && MainScreen.text(countries.recyclerView, "Preporučene stanice") != null);
            List<String> countryRows = new ArrayList<>();
            for (Object c : countries.countries) {
                countryRows.add(((Country) c).id + " " + ((Country) c).name);
            }
            assertEquals(List.of("-1 Preporučene stanice", "0 Najslušanije stanice", "3 Bosna i Hercegovina", "2 Hrvatska",
                    "4 Slovenija", "1 Srbija"), countryRows);

            GenresFragment genres = page(screen, 2);
            MainScreen.await(() -> genres.genres.size() == 4 && MainScreen.text(genres.recyclerView, "Pop") != null);
            List<String> genreRows = new ArrayList<>();
            for (Object g : genres.genres) {
                genreRows.add(((Genre) g).name);
            }
            assertEquals(List.of("Pop", "Narodna", "Rok", "Zabavna"), genreRows);

            // Events within a second of the screen's start are skipped; the user picks later.
            Thread.sleep(1100);
            MainScreen.click(all.recyclerView, "Radio Dunav");
            MainScreen.click(all.recyclerView, "Radio Jadran");
            // The queue holds each listed station once.
            assertEquals(MainTabsTest.names(all.stations), MainTabsTest.names(ItemRegistry.items));
            screen.binding.favoriteButton.performClick();
            RecentFragment history = page(screen, 3);
            FavoritesFragment favourites = page(screen, 4);
            MainScreen.await(() -> history.items.size() == 2 && MainScreen.text(history.recyclerView, "Radio Jadran") != null
                    && MainScreen.text(favourites.recyclerView, "Radio Jadran") != null);
            assertEquals(List.of("Radio Jadran", "Radio Dunav"), MainTabsTest.names(history.items));
            assertEquals(List.of("Radio Jadran"), MainTabsTest.names(favourites.items));

            // A reload after a change refills the lists on the main thread only, where their adapters read them.
            List<Object> shown = List.of(all.stations.get(0), history.items.get(0), favourites.items.get(0));
            SubscriptionViewModel events = SubscriptionViewModel.getInstance();
            events.premiumState.setValue(true);
            events.radioState.setValue(true);
            events.favoritesState.setValue(true);
            Thread.sleep(500);
            assertSame(shown.get(0), all.stations.get(0));
            assertSame(shown.get(1), history.items.get(0));
            assertSame(shown.get(2), favourites.items.get(0));
            MainScreen.await(() -> all.stations.get(0) != shown.get(0) && history.items.get(0) != shown.get(1)
                    && favourites.items.get(0) != shown.get(2));
        } finally {
            MainScreen.close();
        }
    }

    /** The tab page at this position (ViewPager2 tags its pages "f" + position). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(GlavniActivity screen, int position) throws InterruptedException {
        MainScreen.await(() -> screen.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return (T) screen.getSupportFragmentManager().findFragmentByTag("f" + position);
    }
}
