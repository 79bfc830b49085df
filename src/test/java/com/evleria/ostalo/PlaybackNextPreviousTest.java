/*
 * Buys premium, lists stations 101 and 102 in ItemRegistry.items and plays 101. It then moves with
 * the notification's next and previous buttons, checking CurrentStation.id and the shown station
 * name after each step.
 */
package com.evleria.ostalo;

import static com.evleria.ostalo.PlaybackRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.evleria.PayFlow;

import app.radio.CurrentStation;
import app.radio.ItemRegistry;
import app.radio.Station;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** With premium the notification has previous and next; they move through the list the station was picked from. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackNextPreviousTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        finish();
    }

    /**
     * Builds a station with the given id and name whose stream is the stub server's stream for
     * that id; the other fields are fixed.
     */
    private static Station station(int id, String name) {
        return new Station(id, name, stream(id), 1, "", 0, "", 0, "Srbija", "Pop", false);
    }

    @Test
    public void nextAndPreviousWithPremium() throws Exception {
        PayFlow.prefs("sr");
        PayFlow.buyPremium(PayFlow.toSubscription());
        ItemRegistry.items.add(station(101, "Radio Dunav"));
        ItemRegistry.items.add(station(102, "Radio Morava"));
        ServiceController<ServisPlayer> service = play(101, "Radio Dunav", stream(101));
        await(() -> showedPlaying("Ana Ilić - Reka ljubavi"));
        // Four notification actions are expected once premium is bought.
        assertEquals(4, notification().actions.length);

        // Clears the recorded titles and playing states, so the next wait needs a fresh title and
        // a fresh playing report.
        forget();
        press("Sledeća");
        await(() -> showedPlaying("Jelena Tomić - Moravska pesma"));
        assertEquals(102, CurrentStation.id);
        assertEquals("Radio Morava", state().stationName.getValue());

        press("Sledeća"); // the last station: the list does not wrap
        // press already idles the main looper, so the id is checked right away without waiting.
        assertEquals(102, CurrentStation.id);
        forget();
        press("Prethodna");
        await(() -> showedPlaying("Ana Ilić - Reka ljubavi"));
        assertEquals(101, CurrentStation.id);
        service.destroy();
    }
}
