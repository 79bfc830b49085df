package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Where consent is required the form is shown; the stored data-collection choice ("d_d") follows the TCF
 * answer even though the status is then OBTAINED (the banner setup must not overwrite it).
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTcfTest {
    @Test
    public void obtainedConsentWithoutPurpose2KeepsDataCollectionOff() throws Exception {
        String google = "0".repeat(754) + "1";
        UserMessagingPlatform.requireConsent("1011111111", "0000000000", google, google);
        SharedPreferences prefs = PayFlow.prefs("sr");

        GlavniActivity main = PayFlow.toMainScreenFree().get();

        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, main.consentInformation.getConsentStatus());
        assertTrue(prefs.getLong("d_p", 0L) > 0L);
        assertTrue(main.isLoaded);
        assertFalse(prefs.getBoolean("d_d", true));
    }
}
