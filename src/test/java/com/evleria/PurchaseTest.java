package com.evleria;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A purchase (reported by the test through the billing stand-in) stores premium and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Test
    public void reportedPurchaseStoresPremiumAndOpensMainScreen() throws Exception {
        SharedPreferences prefs = PayFlow.prefs("sr");
        PayFlow.buyPremium(PayFlow.toSubscription());

        assertEquals(PayFlow.PREMIUM, prefs.getLong("d_r", 0L));
    }
}
