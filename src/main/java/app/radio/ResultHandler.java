/*
 * Acts as a one-argument Kotlin callback whose behaviour kind selects. It finishes cast setup on
 * the player service, leaves a payment or subscription screen for the main activity after a true
 * result, or refreshes a favorites or recent list. The value given to invoke must match the
 * branch: a CastContext for kind 0 and a Boolean for the others, or the cast throws
 * ClassCastException. Each branch returns Unit unless it throws.
 */
package app.radio;

import kotlin.jvm.internal.Intrinsics;
import android.content.ComponentCallbacks;
import android.content.Intent;

import com.evleria.GlavniActivity;
import com.evleria.PaymentActivity;
import com.evleria.SubscriptionActivity;
import com.evleria.ostalo.ServisPlayer;

import app.stations.FavoritesFragment;
import app.stations.RecentFragment;
import playback.PlaybackState;
import androidx.media3.cast.CastPlayer;
import androidx.media3.common.Player;
import com.google.android.gms.cast.framework.CastContext;

/**
 * Obrađuje prosleđenu vrednost; ponašanje zavisi od vrste (kind).
 */
public final class ResultHandler implements kotlin.jvm.functions.Function1 {

    /**
     * kind selects the branch in invoke(), and target must be the type that branch casts to: 0
     * ServisPlayer, 2 PaymentActivity, 3 SubscriptionActivity, 4 FavoritesFragment, any
     * other RecentFragment. A wrong pairing throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * Services, activities and fragments all implement ComponentCallbacks, so one constructor can
     * take every target type.
     */
    public ResultHandler(ComponentCallbacks callbacks, int kind) {
        this.kind = kind;
        this.target = callbacks;
    }

    @Override
    public final Object invoke(Object value) {
        int branch = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj = this.target;
        switch (branch) {
            case 0:
                CastContext castContext = (CastContext) value;
                ServisPlayer player = (ServisPlayer) obj;
                (player.castPlayer = new CastPlayer(castContext)).addListener(player);
                CastPlayer castPlayer = player.castPlayer;
                Player activePlayer = null;
                if (castPlayer != null) {
                    castPlayer.setSessionAvailabilityListener(player);
                    // While no cast session is available the local exoPlayer stays active; otherwise playback
                    // switches to the cast player.
                    if (!castPlayer.isCastSessionAvailable()) {
                        activePlayer = player.exoPlayer;
                        if (activePlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                            throw null;
                        }
                    } else {
                        activePlayer = castPlayer;
                    }
                    player.setPlayer(activePlayer);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("castPlayer");
                throw null;
            case 2:
                Boolean bool = (Boolean) value;
                int defaultMode = PaymentActivity.defaultMode;
                PaymentActivity paymentActivity = (PaymentActivity) obj;
                // Only Boolean.TRUE acts. False or null returns Unit and leaves the screen open.
                if (bool != null && bool.booleanValue()) {
                    Intent intent = new Intent(paymentActivity, GlavniActivity.class);
                    paymentActivity.startActivity(intent);
                    // Reuses the shared view model or creates it, and stores it in the static
                    // field as getInstance does. It then sets subscribedState to false, and
                    // setValue must run on the main thread.
                    SubscriptionViewModel viewModel = SubscriptionViewModel.instance;
                    if (viewModel == null) {
                        viewModel = new SubscriptionViewModel();
                    }
                    SubscriptionViewModel.instance = viewModel;
                    viewModel.subscribedState.setValue(Boolean.FALSE);
                    // finish runs after the main activity is started, so this screen is not left
                    // on the back stack beneath it.
                    paymentActivity.finish();
                }
                return unit;
            // Follows the same steps as kind 2, for the subscription screen.
            case 3:
                Boolean bool2 = (Boolean) value;
                int defaultTab = SubscriptionActivity.defaultTab;
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) obj;
                if (bool2 != null && bool2.booleanValue()) {
                    Intent intent2 = new Intent(subscriptionActivity, GlavniActivity.class);
                    subscriptionActivity.startActivity(intent2);
                    SubscriptionViewModel viewModel2 = SubscriptionViewModel.instance;
                    if (viewModel2 == null) {
                        viewModel2 = new SubscriptionViewModel();
                    }
                    SubscriptionViewModel.instance = viewModel2;
                    viewModel2.subscribedState.setValue(Boolean.FALSE);
                    subscriptionActivity.finish();
                }
                return unit;
            case 4:
                // The value is only cast. It does not affect whether the list is refreshed.
                Boolean favoritesChanged = (Boolean) value;
                FavoritesFragment favoritesFragment = (FavoritesFragment) obj;
                // The list is refreshed only if the last click was more than 1000 ms ago. With now
                // = 10,000, a lastClickTime of 8,500 passes (8,500 < 9,000), while 9,500 skips the
                // refresh.
                if (PlaybackState.lastClickTime < System.currentTimeMillis() - 1000) {
                    // The refresh runs on the IO dispatcher in a new scope that has no link to the
                    // fragment's lifecycle.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> FavoritesFragment.refreshAdapter(favoritesFragment, cont));
                }
                return unit;
            // Uses the same click debounce and IO refresh as kind 4, for RecentFragment.
            default:
                Boolean recentChanged = (Boolean) value;
                RecentFragment recentFragment = (RecentFragment) obj;
                if (PlaybackState.lastClickTime < System.currentTimeMillis() - 1000) {
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> RecentFragment.refreshAdapter(recentFragment, cont));
                }
                return unit;
        }
    }
}
