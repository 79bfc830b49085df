package com.google.android.gms.ads.initialization;

/**
 * Stand-in for play-services-ads' InitializationStatus (not served here): the app only receives it.
 */
public interface InitializationStatus {
}
