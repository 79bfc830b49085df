package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Cooperation: the screen the menu opens shows the bundled cooperation page under its title. */
@RunWith(RobolectricTestRunner.class)
public class SaradnjaTest {
    @Test
    public void showsTheCooperationPage() throws Exception {
        PayFlow.prefs("sr");
        SubscriptionActivity anyScreen = PayFlow.toSubscription();

        SaradnjaActivity cooperation = (SaradnjaActivity) StartFlow.start(new Intent(anyScreen, SaradnjaActivity.class));

        assertEquals("Saradnja sa nama", cooperation.binding.title.getText().toString());
        // Loaded as page text, so a '#' or '%' in it stays text.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(cooperation.binding.webView).getLastLoadDataWithBaseURL();
        assertEquals("text/html", page.mimeType);
        assertTrue(page.data.contains("<h1>Saradnja sa nama</h1>"));
    }
}
