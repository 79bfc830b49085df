// Stand-in for androidx.media3.cast.CastPlayer (media3-cast, not served here). A Player on the main looper that
// would play on a cast device; the Cast stand-in finds none, so no session is available, the player offers no
// commands (calls on it are ignored, as media3 does for unavailable commands) and the app keeps its local player.
package androidx.media3.cast;

import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.media3.common.SimpleBasePlayer;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;

public final class CastPlayer extends SimpleBasePlayer {
    private final CastContext castContext;
    @Nullable private SessionAvailabilityListener sessionAvailabilityListener;

    public CastPlayer(CastContext castContext) {
        super(Looper.getMainLooper());
        this.castContext = castContext;
    }

    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    public boolean isCastSessionAvailable() {
        return castContext.getCastState() == CastState.CONNECTED;
    }

    @Override
    protected State getState() {
        return new State.Builder().build();
    }
}
