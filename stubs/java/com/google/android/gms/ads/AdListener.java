package com.google.android.gms.ads;

/**
 * Stand-in for play-services-ads' AdListener (not served here): the banner events the app may override.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
