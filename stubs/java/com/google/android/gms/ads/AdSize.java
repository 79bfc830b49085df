package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for play-services-ads' AdSize (not served here): an anchored adaptive banner is the given width and
 * about an eighth of it high (50 to 90 dp), as the real one is on phones.
 */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 8)));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
