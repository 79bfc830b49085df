/*
 * Runs as a coroutine body that first sets three flags on the shared SubscriptionViewModel to true
 * and then decides whether to show the activity's interstitial ad. The decision reads preferences
 * through AppServices.getPrefs() and the static PlaybackState.adTriggerCount, which counts
 * qualifying calls between shows. When an ad is shown, "d_a" and "d_i" are stamped with the
 * current time and the counter is reset. When no ad is loaded yet, the activity is asked to load
 * one instead. invoke builds a fresh task through create and runs its body at once.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import playback.PlaybackState;
import app.radio.AppServices;
import app.radio.PreferencesStore;
import app.radio.SubscriptionViewModel;

import com.evleria.GlavniActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AdDisplayTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GlavniActivity activity;

    public AdDisplayTask(GlavniActivity glavniActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = glavniActivity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AdDisplayTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AdDisplayTask(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The first block creates and stores an instance if none exists, and the next two blocks
        // then find it, so all three flags land on one object.
        SubscriptionViewModel viewModel = SubscriptionViewModel.instance;
        if (viewModel == null) {
            viewModel = new SubscriptionViewModel();
        }
        SubscriptionViewModel.instance = viewModel;
        viewModel.trialState.setValue(Boolean.TRUE);
        SubscriptionViewModel loadingViewModel = SubscriptionViewModel.instance;
        if (loadingViewModel == null) {
            loadingViewModel = new SubscriptionViewModel();
        }
        SubscriptionViewModel.instance = loadingViewModel;
        loadingViewModel.loadingState.setValue(Boolean.TRUE);
        SubscriptionViewModel volumeViewModel = SubscriptionViewModel.instance;
        if (volumeViewModel == null) {
            volumeViewModel = new SubscriptionViewModel();
        }
        SubscriptionViewModel.instance = volumeViewModel;
        volumeViewModel.volumeState.setValue(Boolean.TRUE);
        GlavniActivity glavniActivity = this.activity;
        // Ads are considered only when the activity is loaded, "d_r" differs from the fixed
        // constant, and hasAccess is true.
        if (glavniActivity.isLoaded && AppServices.getPrefs().prefs.getLong("d_r", 0L) != 1742865275191L && AppServices.getPrefs().hasAccess()) {
            // "d_n" is read as minutes and defaults to 20, so 20 * 60000 gives 1,200,000 ms. The
            // counter below rises on every call that passes the outer check. Because &&
            // short-circuits, the "d_a" time test is skipped until the counter reaches 3, and the
            // counter stays at 3 or more until a show resets it.
            long interval = AppServices.getPrefs().prefs.getInt("d_n", 20) * 60000L;
            // Show only every third call, and only once the interval since the last ad has passed.
            if (++PlaybackState.adTriggerCount >= 3 && AppServices.getPrefs().prefs.getLong("d_a", 0L) < System.currentTimeMillis() - interval) {
                if (glavniActivity.interstitialAd != null) {
                    // If the activity is not at least RESUMED, nothing is shown or recorded. The
                    // counter and "d_a" keep their values, so a later call can try again.
                    if (glavniActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        InterstitialAd ad = glavniActivity.interstitialAd;
                        if (ad != null) {
                            InterstitialContentCallback callback = new InterstitialContentCallback(glavniActivity);
                            try {
                                // Keeps the RemoteException handler valid for the compiler.
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                if (ad != null) {
                                    // The callback is attached before show() below, so it is in
                                    // place for the ad's full-screen events from the start.
                                    ad.setFullScreenContentCallback(callback);
                                }
                            } catch (RemoteException e) {
                                Log.w("AdDisplayTask", "#007 Could not call remote method.", e);
                            }
                        }
                        // Both timestamps are written before show(). apply() updates the in-memory
                        // values at once, so the next interval check sees them even while the disk
                        // write is pending.
                        PreferencesStore lastAdPrefs = AppServices.getPrefs();
                        long lastAdTime = System.currentTimeMillis();
                        SharedPreferences.Editor lastAdEditor = lastAdPrefs.prefs.edit();
                        lastAdEditor.putLong("d_a", lastAdTime);
                        lastAdEditor.apply();
                        PreferencesStore adLoadPrefs = AppServices.getPrefs();
                        long adLoadTime = System.currentTimeMillis();
                        SharedPreferences.Editor adLoadEditor = adLoadPrefs.prefs.edit();
                        adLoadEditor.putLong("d_i", adLoadTime);
                        adLoadEditor.apply();
                        // After this reset, three more qualifying calls are needed before the next
                        // ad, in addition to the "d_n" interval.
                        PlaybackState.adTriggerCount = 0;
                        InterstitialAd adToShow = glavniActivity.interstitialAd;
                        if (adToShow != null) {
                            adToShow.show(glavniActivity);
                        }
                    }
                } else {
                    // The counter is left as it is here, so the next call that passes the checks
                    // retries as soon as an ad is available.
                    glavniActivity.loadInterstitialAd();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
