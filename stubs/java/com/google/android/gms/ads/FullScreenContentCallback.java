package com.google.android.gms.ads;

/**
 * Stand-in for play-services-ads' FullScreenContentCallback (not served here): the full-screen ad events.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
