/*
 * Drives the start flow twice against the stub server. First the premium button must start
 * PaymentActivity without storing "d_s", so the second start lands on the subscription screen
 * again. There the free button starts GlavniActivity, finishes the screen and stores "d_s" as
 * true.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The subscription choice, reached through the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionChoiceTest {
    @Test
    public void premiumOpensPaymentAndFreeIsStoredAndOpensMainScreen() throws Exception {
        SharedPreferences prefs = ApplicationProvider.getApplicationContext()
                .getSharedPreferences("com.balkanradiostanice", Context.MODE_PRIVATE);
        prefs.edit().putString("d_j", "sr").commit();
        StubServer server = new StubServer();
        server.start(StubServer.DEFAULT_PORT);
        // The finally block stops the server even when an assertion fails, so it does not outlive
        // the test.
        try {
            Activity screen = StartFlow.launch();
            assertEquals(SubscriptionActivity.class, screen.getClass());
            assertTrue(StartFlow.visibleTexts(screen).contains("Premium verzija"));
            screen.findViewById(R.id.premiumButton).performClick();
            assertEquals(PaymentActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertFalse(prefs.getBoolean("d_s", false));

            // A second launch reaching SubscriptionActivity shows that the premium press left no
            // stored choice behind.
            screen = StartFlow.launch();
            assertEquals(SubscriptionActivity.class, screen.getClass());
            screen.findViewById(R.id.freeButton).performClick();
            assertEquals(GlavniActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
            assertTrue("the free choice is stored", prefs.getBoolean("d_s", false));
        } finally {
            server.stop();
        }
    }
}
