package app.core;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import timber.log.Timber;

/**
 * onAdFailedToLoad logs load errors with no arguments, and onAdLoaded ignores its event.
 */
public final class AdLoadListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Timber.Forest forest = Timber.Forest;
        Object[] noArgs = new Object[0];
        forest.e(adError.toString(), noArgs);
    }

    @Override
    public final void onAdLoaded() {
    }
}
