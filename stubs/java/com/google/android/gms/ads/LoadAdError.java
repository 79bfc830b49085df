package com.google.android.gms.ads;

/**
 * Stand-in for play-services-ads' LoadAdError (not served here).
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
