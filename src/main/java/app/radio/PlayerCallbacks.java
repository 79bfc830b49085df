/*
 * Serves the player service in two roles. As a media3 DataSource factory it gives the player a new
 * source per request. As a Play Services failure listener it logs the error and moves playback
 * back to the local ExoPlayer.
 */
package app.radio;

import kotlin.jvm.internal.Intrinsics;
import com.evleria.ostalo.ServisPlayer;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import com.google.android.gms.tasks.OnFailureListener;
import timber.log.Timber;

/**
 * PlayerCallbacks — pravi izvor podataka za stream i pri grešci vraća
 * reprodukciju na ExoPlayer.
 */
public final class PlayerCallbacks implements OnFailureListener, DataSource.Factory {

    public final ServisPlayer player;

    public PlayerCallbacks(ServisPlayer player) {
        this.player = player;
    }

    /**
     * Each call builds a fresh HTTP source with 8-second connect and read timeouts that follows
     * redirects between http and https. DefaultDataSource serves local URI schemes itself and
     * sends network URIs to that HTTP source.
     */
    @Override
    public DataSource createDataSource() {
        DataSource httpFactory = new DefaultHttpDataSource.Factory().setUserAgent("player.example (Android)")
                .setConnectTimeoutMs(8000).setReadTimeoutMs(8000).setAllowCrossProtocolRedirects(true).createDataSource();
        return new DefaultDataSource(this.player, httpFactory);
    }

    /**
     * exoPlayer must be set before any failure arrives. Otherwise the Intrinsics call throws an
     * uninitialized-property error from inside this listener.
     */
    @Override
    public void onFailure(Exception error) {
        Timber.e(error);
        ServisPlayer service = this.player;
        ExoPlayer exoPlayer = service.exoPlayer;
        if (exoPlayer != null) {
            service.setPlayer(exoPlayer);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
            throw null;
        }
    }
}
