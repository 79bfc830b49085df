/*
 * Turns broadcasts into commands on the player service. onReceive compares the intent's action
 * with the service's package name plus one of four fixed suffixes, checks the extras that action
 * needs, and then calls the ServisPlayer held in target. Only kind 0 has a branch; for any other
 * kind onReceive returns without acting.
 */
package app.radio;

import kotlin.jvm.internal.Intrinsics;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import com.evleria.ostalo.ServisPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * BroadcastReceiver koji događaj prosleđuje ciljnom objektu, zavisno od vrste (kind).
 */
public final class MultiReceiver extends BroadcastReceiver {
    public final int kind;
    /**
     * Cast unchecked to ServisPlayer in the kind 0 branch, so another type throws
     * ClassCastException there.
     */
    public final Object target;

    public MultiReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;
        int i = 0;
        switch (kind) {
            case 0:
                // These checks throw at once if the system passes a null context or intent, before
                // any action is read.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                String action = intent.getAction();
                ServisPlayer servisPlayer = (ServisPlayer) this.target;
                // Each action is the package name plus a suffix: with package p, the station
                // change action is "p.promeniStanicu". A null or unmatched action fails all four
                // tests and nothing happens.
                if (Intrinsics.areEqual(action, servisPlayer.getPackageName() + ".promeniStanicu")) {
                    if (intent.hasExtra("imeRadioStanice") && intent.hasExtra("streamRadioStanice")) {
                        String stationName = intent.getStringExtra("imeRadioStanice");
                        String streamUrl = intent.getStringExtra("streamRadioStanice");
                        String playAction = intent.getStringExtra("playRadioStanice");
                        // hasExtra is true even for a stored null, so each value is checked again
                        // here. If the play extra is absent, playAction is null and no station
                        // starts.
                        if (stationName != null && streamUrl != null && playAction != null) {
                            // Only the exact value "stop" passes false as the third argument. Any
                            // other non-null value passes true.
                            if (playAction.equals("stop")) {
                                servisPlayer.startPlayback(stationName, streamUrl, false);
                            } else {
                                servisPlayer.startPlayback(stationName, streamUrl, true);
                            }
                        }
                    }
                } else if (Intrinsics.areEqual(action, servisPlayer.getPackageName() + ".ugasiServis")) {
                    if (intent.hasExtra("ugasi_dugme")) {
                        String extra = intent.getStringExtra("ugasi_dugme");
                        // The extra must equal the fixed word exactly. Any other value, or null,
                        // skips the stop call, and the same rule holds for the next and previous
                        // branches below.
                        if (extra != null && extra.equals("Ugasi")) {
                            String currentStream = ServisPlayer.streamUrl;
                            ServisPlayer.stop(servisPlayer);
                        }
                    }
                } else if (Intrinsics.areEqual(action, servisPlayer.getPackageName() + ".sledecaStanica")) {
                    if (intent.hasExtra("sledeca_stanica")) {
                        String extra = intent.getStringExtra("sledeca_stanica");
                        if (extra != null && extra.equals("Sledeca")) {
                            servisPlayer.playNextStation();
                        }
                    }
                } else if (Intrinsics.areEqual(action, servisPlayer.getPackageName() + ".prethodnaStanica")) {
                    if (intent.hasExtra("prethodna_stanica")) {
                        String extra = intent.getStringExtra("prethodna_stanica");
                        if (extra != null && extra.equals("Prethodna")) {
                            servisPlayer.playPreviousStation();
                        }
                    }
                }
                return;
        }
    }

    /**
     * The flag is not stored. This constructor sets the same two fields as the first one.
     */
    public MultiReceiver(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
    }
}
