/*
 * Checks how the main screen loads and shows interstitial ads. A reload within 90 s of the last
 * request (d_i) keeps the same ad object, and an older request lets it be replaced. With the last
 * showing (d_a) 21 minutes back, the ad stays unshown on the first two resumes and is shown on the
 * third. Showing moves d_a forward, clears the ad field and leaves PlaybackState.adTriggerCount at
 * 0.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import playback.PlaybackState;

/** An interstitial is requested at most every 90 s and shown on the third return once the minutes passed. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTimingTest {
    @Test
    public void requestedAtMostEvery90sAndShownOnTheThirdResume() throws Exception {
        SharedPreferences prefs = PayFlow.prefs("sr");
        // Puts the last showing 21 minutes back, old enough that only the resume count holds the
        // ad back.
        long lastShown = System.currentTimeMillis() - 21 * 60_000L;
        prefs.edit().putLong("d_a", lastShown).commit();
        ActivityController<GlavniActivity> controller = PayFlow.toMainScreenFree();
        GlavniActivity main = controller.get();
        InterstitialAd first = main.interstitialAd;
        assertNotNull(first);

        // The start-up request is only moments old, so this load is skipped and the same object
        // stays.
        main.loadInterstitialAd();
        PayFlow.idle();
        assertSame(first, main.interstitialAd);
        // Backdating d_i by 91 s, one second past the 90 s gap, lets the next load replace the ad.
        prefs.edit().putLong("d_i", System.currentTimeMillis() - 91_000L).commit();
        main.loadInterstitialAd();
        PayFlow.idle();
        assertNotSame(first, main.interstitialAd);
        assertNotNull(main.interstitialAd);

        // Resumes 1 and 2 must leave d_a untouched and the loaded ad in place.
        for (int resume = 1; resume <= 2; resume++) {
            controller.pause().resume();
            PayFlow.idle();
            assertEquals(lastShown, prefs.getLong("d_a", 0L));
            assertNotNull(main.interstitialAd);
        }
        controller.pause().resume();
        PayFlow.idle();
        // The third resume shows the ad: d_a jumps to the current time and the field becomes null.
        assertTrue(prefs.getLong("d_a", 0L) > lastShown);
        assertEquals(0, PlaybackState.adTriggerCount);
        assertNull(main.interstitialAd);
    }
}
