package app.core;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import timber.log.Timber;

/**
 * c logs load errors with no arguments, and g ignores its event.
 */
public final class AdLoadListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Timber.Forest debug = Timber.Forest;
        adError.toString();
        Object[] objArr = new Object[0];
        debug.getClass();
        debug.e(adError.toString(), objArr);
    }

    @Override
    public final void onAdLoaded() {
    }
}
