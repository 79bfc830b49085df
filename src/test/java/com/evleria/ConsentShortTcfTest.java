package com.evleria;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A legitimate-interest string shorter than ten purposes counts the missing ones as unset; ads still start. */
@RunWith(RobolectricTestRunner.class)
public class ConsentShortTcfTest {
    @Test
    public void shortLegitimateInterestsLeaveMissingPurposesUnset() throws Exception {
        String google = "0".repeat(754) + "1";
        // Purpose 7 has no consent and the legitimate-interest string stops before it.
        UserMessagingPlatform.requireConsent("1111110111", "1111", google, google);
        SharedPreferences prefs = PayFlow.prefs("sr");

        GlavniActivity main = PayFlow.toMainScreenFree().get();

        assertTrue(main.isLoaded);
        assertFalse(prefs.getBoolean("d_d", true));
    }
}
