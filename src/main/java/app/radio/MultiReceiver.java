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
    /**
     * kind selects the branch in onReceive, and target must be the type that branch casts to, or a
     * ClassCastException follows.
     */
    public final int kind;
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
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                String action = intent.getAction();
                ServisPlayer servisPlayer = (ServisPlayer) this.target;
                // Actions carry the package name as prefix, so only intents built with this app's
                // package name match.
                if (Intrinsics.areEqual(action, servisPlayer.getPackageName() + ".promeniStanicu")) {
                    if (intent.hasExtra("imeRadioStanice") && intent.hasExtra("streamRadioStanice")) {
                        String stringExtra = intent.getStringExtra("imeRadioStanice");
                        String stringExtra2 = intent.getStringExtra("streamRadioStanice");
                        String stringExtra3 = intent.getStringExtra("playRadioStanice");
                        // playRadioStanice is not checked with hasExtra; when it is missing it
                        // reads as null and the whole intent is dropped.
                        if (stringExtra != null && stringExtra2 != null && stringExtra3 != null) {
                            // Only the exact value "stop" passes false; any other value passes
                            // true.
                            if (stringExtra3.equals("stop")) {
                                servisPlayer.startPlayback(stringExtra, stringExtra2, false);
                            } else {
                                servisPlayer.startPlayback(stringExtra, stringExtra2, true);
                            }
                        }
                    }
                } else if (Intrinsics.areEqual(action, servisPlayer.getPackageName() + ".ugasiServis")) {
                    if (intent.hasExtra("ugasi_dugme")) {
                        String stringExtra4 = intent.getStringExtra("ugasi_dugme");
                        // Extra values are compared case-sensitively against fixed words; any
                        // other value is ignored.
                        if (stringExtra4 != null && stringExtra4.equals("Ugasi")) {
                            String str = ServisPlayer.streamUrl;
                            ServisPlayer.stop(servisPlayer);
                        }
                    }
                } else if (Intrinsics.areEqual(action, servisPlayer.getPackageName() + ".sledecaStanica")) {
                    if (intent.hasExtra("sledeca_stanica")) {
                        String stringExtra5 = intent.getStringExtra("sledeca_stanica");
                        if (stringExtra5 != null && stringExtra5.equals("Sledeca")) {
                            servisPlayer.playNextStation();
                        }
                    }
                } else if (Intrinsics.areEqual(action, servisPlayer.getPackageName() + ".prethodnaStanica")) {
                    if (intent.hasExtra("prethodna_stanica")) {
                        String stringExtra6 = intent.getStringExtra("prethodna_stanica");
                        if (stringExtra6 != null && stringExtra6.equals("Prethodna")) {
                            servisPlayer.playPreviousStation();
                        }
                    }
                }
                return;
        }
    }

    public MultiReceiver(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
    }
}
