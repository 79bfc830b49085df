package com.google.android.gms.ads.initialization;

/**
 * Stand-in for play-services-ads' OnInitializationCompleteListener (not served here).
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
