/*
 * Sets "hr" through PayFlow, walks to the payment screen and presses the terms link. It then
 * checks the title text of the resulting TermsActivity and that its WebView last loaded the
 * bundled terms-hr.html asset.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment screen's terms link opens the terms page of the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    @Test
    public void termsLinkShowsThePageOfTheChosenLanguage() throws Exception {
        PayFlow.prefs("hr");
        PaymentActivity payment = PayFlow.toPayment();

        payment.binding.termsLink.performClick();
        TermsActivity terms = (TermsActivity) StartFlow.start(PayFlow.next(TermsActivity.class));

        assertEquals("Uvjeti korištenja", terms.binding.title.getText().toString());
        assertEquals("file:///android_asset/terms-hr.html", shadowOf((WebView) terms.binding.webView).getLastLoadedUrl());
    }
}
