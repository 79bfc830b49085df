/*
 * Buys premium first, then launches the app again. It checks that the start-up lands on the main
 * screen without creating consent information, a banner or an interstitial.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With premium the start goes to the main screen without consent request, banner or interstitial. */
@RunWith(RobolectricTestRunner.class)
public class PremiumNoAdsTest {
    @Test
    public void premiumGetsNoConsentRequestAndNoAds() throws Exception {
        SharedPreferences prefs = PayFlow.prefs("sr");
        // The purchase must come before the launch, because the new start-up reads the premium it
        // stored.
        PayFlow.buyPremium(PayFlow.toSubscription());

        Activity screen = StartFlow.launch();

        assertTrue(screen instanceof GlavniActivity);
        GlavniActivity main = (GlavniActivity) screen;
        assertNull(main.consentInformation);
        assertFalse(main.isLoaded);
        assertNull(main.adView);
        assertNull(main.interstitialAd);
        // d_i is never written on this path, so it still reads its 0 default.
        assertEquals(0L, prefs.getLong("d_i", 0L));
    }
}
