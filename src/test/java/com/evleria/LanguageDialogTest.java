/*
 * Runs the app's start-up against a local StubServer and checks the first-run language dialog. For
 * a free user the dialog lists three languages. Cancelling it leads to the subscription screen in
 * Serbian without storing d_j. After premium is bought, the next launch shows the dialog again
 * with six languages.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The first-run language dialog: cancelling it starts in Serbian and asks again next time; it offers
 * three languages, six for premium users.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageDialogTest {
    @Test
    public void cancelFallsBackToSerbianAndPremiumOffersSixLanguages() throws Exception {
        // The same preferences file that MainScreen.prefs reads.
        SharedPreferences prefs = ApplicationProvider.getApplicationContext()
                .getSharedPreferences("com.balkanradiostanice", Context.MODE_PRIVATE);
        StubServer server = new StubServer();
        // Start-up downloads its data from this port, so the server runs before launch; stopping
        // it in finally frees the port for later tests.
        server.start(StubServer.DEFAULT_PORT);
        try {
            Activity screen = StartFlow.launch();
            AlertDialog dialog = StartFlow.shownDialog();
            assertEquals(3, dialog.getListView().getAdapter().getCount());
            dialog.cancel();
            screen = StartFlow.follow(screen);
            assertEquals(SubscriptionActivity.class, screen.getClass());
            // Serbian text on the next screen shows the fallback language took effect.
            assertTrue(StartFlow.visibleTexts(screen).contains("Izaberite kako želite da slušate radio stanice."));
            // Nothing is stored as the chosen language, which is why the dialog returns on the
            // next launch.
            assertEquals("", prefs.getString("d_j", ""));

            PayFlow.buyPremium((SubscriptionActivity) screen);
            // The launched activity is not needed; only the dialog it shows is checked.
            StartFlow.launch();
            assertNotNull("asked again", StartFlow.shownDialog());
            assertEquals(6, StartFlow.shownDialog().getListView().getAdapter().getCount());
        } finally {
            server.stop();
        }
    }
}
