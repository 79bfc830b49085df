package app.radio;

import androidx.lifecycle.N_2;
import androidx.lifecycle.y_2;

/**
 * SubscriptionViewModel — deljeno stanje aplikacije u LiveData poljima;
 * zajednička instanca se čuva u statičkom polju.
 */
public final class SubscriptionViewModel extends N_2 {

    public final y_2 adsEnabledState = new y_2();
    public final y_2 loginState = new y_2();

    public final y_2 favoritesState = new y_2();
    public final y_2 historyState = new y_2();

    public final y_2 radioState = new y_2();
    public final y_2 premiumState = new y_2();
    public final y_2 trialState = new y_2();

    /**
     * Shared instance; callers create it when it is still null and store it back here, so it is
     * null until the first such use.
     */
    public static SubscriptionViewModel instance;
    public final y_2 networkState = new y_2();

    public final y_2 subscribedState = new y_2();
    public final y_2 loadingState = new y_2();
    public final y_2 errorState = new y_2();
    public final y_2 volumeState = new y_2();

    /**
     * The flag is boxed to a Boolean before it is passed to adsEnabledState.
     */
    public final void setAdsEnabled(boolean proveriInternet) {
        adsEnabledState.f(Boolean.valueOf(proveriInternet));
    }
}
