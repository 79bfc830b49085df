package app.core;

import com.evleria.GlavniActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The shown interstitial's callback (AdDisplayTask attaches it): an interstitial shows only once, so it is dropped
 * when it closes or cannot show, and the next trigger loads a new one.
 */
public final class InterstitialContentCallback extends FullScreenContentCallback {
    private final GlavniActivity activity;

    public InterstitialContentCallback(GlavniActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.interstitialAd = null;
    }
}
