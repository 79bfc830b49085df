package app.radio;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * SubscriptionViewModel — deljeno stanje aplikacije u LiveData poljima;
 * zajednička instanca se čuva u statičkom polju.
 */
public final class SubscriptionViewModel extends ViewModel {

    public final MutableLiveData playingState = new MutableLiveData();
    public final MutableLiveData loginState = new MutableLiveData();

    public final MutableLiveData favoritesState = new MutableLiveData();
    public final MutableLiveData historyState = new MutableLiveData();

    public final MutableLiveData radioState = new MutableLiveData();
    public final MutableLiveData premiumState = new MutableLiveData();
    public final MutableLiveData trialState = new MutableLiveData();

    /**
     * Shared instance; callers create it when it is still null and store it back here, so it is
     * null until the first such use.
     */
    public static SubscriptionViewModel instance;
    public final MutableLiveData networkState = new MutableLiveData();

    public final MutableLiveData subscribedState = new MutableLiveData();
    public final MutableLiveData loadingState = new MutableLiveData();
    public final MutableLiveData errorState = new MutableLiveData();
    public final MutableLiveData volumeState = new MutableLiveData();

    /** The player's song title or status, its station name and its stream bitrate. */
    public final MutableLiveData songTitle = new MutableLiveData();
    public final MutableLiveData stationName = new MutableLiveData();
    public final MutableLiveData bitrate = new MutableLiveData();

    public static SubscriptionViewModel getInstance() {
        if (instance == null) {
            instance = new SubscriptionViewModel();
        }
        return instance;
    }

    /**
     * The flag is boxed to a Boolean before it is passed to playingState.
     */
    public final void setPlaying(boolean playing) {
        playingState.postValue(Boolean.valueOf(playing));
    }
}
