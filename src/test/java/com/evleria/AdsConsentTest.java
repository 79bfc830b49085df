/*
 * Drives a free user onto the main screen where consent is not required. It then checks that the
 * consent status, the ad-loaded flag, the stored data-collection choice, the shown banner and the
 * interstitial all reflect ads having started.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A free user's main screen asks for consent (not required here), starts ads and fills the banner. */
@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    @Test
    public void consentNotRequiredStartsAdsWithBannerAndInterstitial() throws Exception {
        // The preferences are taken before the screen starts, so the assertions read the same
        // store the screen writes to.
        SharedPreferences prefs = PayFlow.prefs("sr");
        GlavniActivity main = PayFlow.toMainScreenFree().get();

        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, main.consentInformation.getConsentStatus());
        assertTrue(main.isLoaded);
        // The default false means the test passes only if "d_d" was written as true.
        assertTrue(prefs.getBoolean("d_d", false));
        assertTrue(main.adView.isShown());
        // The banner's first child must read "Ad". This shows the banner was filled with content,
        // not just made visible.
        assertEquals("Ad", ((TextView) main.adView.getChildAt(0)).getText().toString());
        assertNotNull(main.interstitialAd);
    }
}
