/*
 * Adds two stations to favourites from the all-stations tab and drags the first favourite below
 * the second through the list's ItemTouchHelper callback. It then checks both the shown order and
 * the order stored in tfavorite. A third favourite makes the tab reload from the database, and the
 * test checks that the newcomer comes first while the dragged order stays. dragCallback reaches
 * the callback by reflection, and favouriteIds reads the table directly, highest id first.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.radio.AppServices;
import app.stations.FavoritesFragment;
import app.stations.MainStationsFragment;

/** Dragging a favourite to another place reorders the favourites tab, and the order is stored. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesReorderTest {
    @Test
    public void draggedOrderIsShownAndKept() throws Exception {
        try {
            GlavniActivity screen = MainScreen.open();
            MainStationsFragment all = StationTabsTest.page(screen, 0);
            FavoritesFragment favourites = StationTabsTest.page(screen, 4);
            Thread.sleep(1100);
            // Favourites are shown newest first, so adding Dunav and then Jadran lists Jadran on
            // top.
            for (String name : List.of("Radio Dunav", "Radio Jadran")) {
                MainScreen.click(all.recyclerView, name);
                screen.binding.favoriteButton.performClick();
            }
            // Waits for a bound Dunav row as well as two items, since the drag below needs view
            // holders at positions 0 and 1.
            MainScreen.await(() -> favourites.items.size() == 2 && MainScreen.text(favourites.recyclerView, "Radio Dunav") != null);
            assertEquals(List.of("Radio Jadran", "Radio Dunav"), MainTabsTest.names(favourites.items));

            // The user drags the first row below the second and drops it.
            RecyclerView list = favourites.recyclerView;
            ItemTouchHelper.Callback drag = dragCallback(list);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            // onMove returning true means the adapter accepted moving position 0 onto position 1,
            // and the list changes at once.
            assertTrue(drag.onMove(list, first, list.findViewHolderForAdapterPosition(1)));
            // clearView ends the drag as a drop would; the stored order is written after this, so
            // the ids are awaited rather than read once.
            drag.clearView(list, first);
            assertEquals(List.of("Radio Dunav", "Radio Jadran"), MainTabsTest.names(favourites.items));
            // Read highest id first, [101, 201] puts Dunav (station 101) ahead of station 201, so
            // the drop rewrote the rows to give Dunav the higher id.
            MainScreen.await(() -> favouriteIds().equals(List.of(101, 201)));

            // A new favourite reloads the tab from the database: it comes first, the dragged order stays.
            all.recyclerView.scrollToPosition(2);
            MainScreen.click(all.recyclerView, "Radio Drina");
            screen.binding.favoriteButton.performClick();
            MainScreen.await(() -> favourites.items.size() == 3);
            assertEquals(List.of("Radio Drina", "Radio Dunav", "Radio Jadran"), MainTabsTest.names(favourites.items));
        } finally {
            MainScreen.close();
        }
    }

    /** The callback of the list's ItemTouchHelper (the helper keeps it in a package-private field). */
    static ItemTouchHelper.Callback dragCallback(RecyclerView list) throws Exception {
        // ItemTouchHelper attaches itself to the list as an item decoration, so the decorations
        // are scanned for it.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // mCallback is not public API; if the field were renamed, getDeclaredField would
                // throw NoSuchFieldException.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        // Reached only when no decoration is an ItemTouchHelper.
        throw new AssertionError("the favourites list has no ItemTouchHelper");
    }

    /** tfavorite's station ids, first shown first (highest id first). */
    static List<Integer> favouriteIds() {
        List<Integer> ids = new ArrayList<>();
        // ORDER BY id DESC matches the tab's newest-first order; try-with-resources closes the
        // cursor even if a read fails.
        try (Cursor c = AppServices.getStationDatabase().getReadableDatabase().rawQuery("SELECT stationid FROM tfavorite ORDER BY id DESC", null)) {
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }
        }
        return ids;
    }
}
