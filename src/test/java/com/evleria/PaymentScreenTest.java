/*
 * Reaches the payment screen from the subscription choice with Serbian set and data fresh. It
 * checks both priced buttons and the terms link. It then taps the yearly subscription and checks
 * that nothing marks the user premium and that the screen stays open.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The premium choice opens the payment screen with both subscriptions priced; buying answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreenTest {
    @Test
    public void showsBothSubscriptionsWithPricesAndBuyingLeavesPremiumOff() throws Exception {
        SharedPreferences prefs = PayFlow.prefs("sr");
        PaymentActivity payment = PayFlow.toPayment();

        // Each button shows its title, the platform line separator and the localized price.
        assertEquals("Godišnja pretplata" + System.lineSeparator() + "2.990,00 RSD", payment.binding.yearlyButton.getText().toString());
        assertEquals("Mesečna pretplata" + System.lineSeparator() + "349,00 RSD", payment.binding.monthlyButton.getText().toString());
        assertEquals("Uslovi korišćenja", payment.binding.termsLink.getText().toString());

        payment.binding.yearlyButton.performClick();
        // Runs the click's posted work, with the clock moving, before the stored state is read.
        PayFlow.idle();

        // d_r is where a purchase stores premium (see PurchaseTest); the 0 default means nothing
        // was written.
        assertEquals(0L, prefs.getLong("d_r", 0L));
        assertFalse(payment.isFinishing());
    }
}
