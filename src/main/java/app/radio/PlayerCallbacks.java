package app.radio;

import com.evleria.ostalo.ServisPlayer;

import W3.e_2;
import t0.g;
import t0.h_2;
import t0.n_2;
import v0.t_2;

/**
 * PlayerCallbacks — pravi izvor podataka za stream i pri grešci vraća
 * reprodukciju na ExoPlayer.
 */
public final class PlayerCallbacks implements e_2, g {

    public final ServisPlayer player;

    public PlayerCallbacks(ServisPlayer player) {
        this.player = player;
    }

    @Override
    public h_2 d() {
        String str = ServisPlayer.streamUrl;
        i.q_2 requestProperties = new i.q_2(23);
        // A new factory is built on every call, with 8000 passed twice and true; nothing is reused
        // between streams.
        t0.q_2 httpFactory = new t0.q_2("player.example (Android)", 8000, 8000, true, requestProperties);
        return new n_2(this.player, httpFactory);
    }

    /**
     * Any error moves playback back to the local exoPlayer; if exoPlayer is not yet set, this
     * throws instead.
     */
    @Override
    public void d0(Exception exc) {
        String str = ServisPlayer.streamUrl;
        G6.a_2.a.getClass();
        n5.d_2.O();
        ServisPlayer service = this.player;
        t_2 exoPlayer = service.exoPlayer;
        if (exoPlayer != null) {
            service.setPlayer(exoPlayer);
        } else {
            X5.h_2.h("exoPlayer");
            throw null;
        }
    }
}
