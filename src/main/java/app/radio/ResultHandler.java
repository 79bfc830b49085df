package app.radio;

import android.content.ComponentCallbacks;
import android.content.Intent;

import com.evleria.GlavniActivity;
import com.evleria.PaymentActivity;
import com.evleria.SubscriptionActivity;
import com.evleria.ostalo.ServisPlayer;

import app.stations.FavoritesFragment;
import app.stations.LoadFavoritesAction;
import app.stations.LoadRecentAction;
import app.stations.RecentFragment;
import app.util.PlaybackState;
import n0.f_2;
import o6.c_2;
import q3.b_2;

/**
 * Obrađuje prosleđenu vrednost; ponašanje zavisi od vrste (kind).
 */
public final class ResultHandler implements W5.l_2 {

    /**
     * kind selects the branch in a(), and target must be the type that branch casts to: 0
     * ServisPlayer, 1 c_2, 2 PaymentActivity, 3 SubscriptionActivity, 4 FavoritesFragment, any
     * other RecentFragment. A wrong pairing throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ResultHandler(c_2 lock, o6.b_2 waiter) {
        this.kind = 1;
        this.target = lock;
    }

    public ResultHandler(ComponentCallbacks callbacks, int kind) {
        this.kind = kind;
        this.target = callbacks;
    }

    @Override
    public final Object a(Object value) {
        int i = this.kind;
        L5.h_2 unit = L5.h_2.a;
        Object obj = this.target;
        switch (i) {
            case 0:
                b_2 castContext = (b_2) value;
                String str = ServisPlayer.streamUrl;
                ServisPlayer player = (ServisPlayer) obj;
                (player.castPlayer = new f_2(castContext)).N.a(player);
                f_2 castPlayer = player.castPlayer;
                // The service is registered on the new cast player before the active player is
                // chosen.
                E.n_2 activePlayer = null;
                if (castPlayer != null) {
                    castPlayer.O = player;
                    // While S is null the local exoPlayer stays active; otherwise playback
                    // switches to the cast player.
                    if (castPlayer.S == null) {
                        activePlayer = player.exoPlayer;
                        if (activePlayer == null) {
                            // exoPlayer must be set before this runs; if it is not, this ends with
                            // an exception.
                            X5.h_2.h("exoPlayer");
                            throw null;
                        }
                    } else {
                        activePlayer = castPlayer;
                    }
                    player.setPlayer(activePlayer);
                    return unit;
                }
                X5.h_2.h("castPlayer");
                throw null;
            case 1:
                c_2 lock = (c_2) obj;
                lock.f(null);
                return unit;
            case 2:
                Boolean bool = (Boolean) value;
                int defaultMode = PaymentActivity.defaultMode;
                PaymentActivity paymentActivity = (PaymentActivity) obj;
                // Null or false leaves the screen open and unchanged.
                if (bool != null && bool.booleanValue()) {
                    Intent intent = new Intent(paymentActivity, GlavniActivity.class);
                    paymentActivity.startActivity(intent);
                    // Creates the shared view model if none exists yet, then publishes false to
                    // subscribedState before this screen closes.
                    SubscriptionViewModel viewModel = SubscriptionViewModel.instance;
                    if (viewModel == null) {
                        viewModel = new SubscriptionViewModel();
                    }
                    SubscriptionViewModel.instance = viewModel;
                    viewModel.subscribedState.f(Boolean.FALSE);
                    paymentActivity.finish();
                }
                return unit;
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
                    viewModel2.subscribedState.f(Boolean.FALSE);
                    subscriptionActivity.finish();
                }
                return unit;
            case 4:
                Boolean bool3 = (Boolean) value;
                FavoritesFragment favoritesFragment = (FavoritesFragment) obj;
                // Runs only if the last click is more than 1000 ms old; e.g. lastClickTime 5000
                // allows the load from 6001 on.
                if (PlaybackState.lastClickTime < System.currentTimeMillis() - 1000) {
                    n6.e_2 io = g6.D_2.a;
                    g6.v_2.j(g6.v_2.a(n6.d_2.F), new LoadFavoritesAction(favoritesFragment, null));
                }
                return unit;
            default:
                Boolean bool4 = (Boolean) value;
                RecentFragment recentFragment = (RecentFragment) obj;
                // Same 1000 ms click throttle as the favorites branch.
                if (PlaybackState.lastClickTime < System.currentTimeMillis() - 1000) {
                    n6.e_2 io2 = g6.D_2.a;
                    g6.v_2.j(g6.v_2.a(n6.d_2.F), new LoadRecentAction(recentFragment, null));
                }
                return unit;
        }
    }
}
