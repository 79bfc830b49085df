/*
 * Records the result of an interstitial ad load on the GlavniActivity: a loaded ad is stored in
 * interstitialAd, and a failed load sets the field back to null. After a failure the activity
 * therefore never keeps an ad from an earlier load.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.evleria.GlavniActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final GlavniActivity activity;

    public InterstitialLoadCallback(GlavniActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        Intrinsics.checkNotNullParameter(ad, "interstitialAd");
        this.activity.interstitialAd = ad;
    }
}
