package app.core;

import com.evleria.GlavniActivity;
import com.google.android.gms.internal.ads.ia;

public final class InterstitialLoadCallback extends b3.b_2 {
    public final GlavniActivity activity;

    public InterstitialLoadCallback(GlavniActivity glavniActivity) {
        this.activity = glavniActivity;
    }

    @Override
    public final void b(P2.i_2 error) {
        // A failed load leaves interstitialAd null, even if an earlier load had set it.
        this.activity.interstitialAd = null;
    }

    @Override
    public final void d(Object loaded) {
        b3.a_2 ad = (b3.a_2) loaded;
        X5.h_2.e(ad, "interstitialAd");
        // The cast assumes the loaded ad is an ia; any other type throws ClassCastException.
        this.activity.interstitialAd = (ia) ad;
    }
}
