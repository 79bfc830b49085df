package app.radio;

import B1.R0_2;

import F1.Z_2;

import T3.W_2;
import T3.n0_2;
import T3.p0_2;

import Z2.I_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import com.evleria.ostalo.ServisPlayer;
import com.google.android.gms.internal.ads.Dp;
import com.google.android.gms.internal.ads.Ho;
import com.google.android.gms.internal.ads.Kn;
import com.google.android.gms.internal.ads.M4_2;
import com.google.android.gms.internal.ads.Om;
import com.google.android.gms.internal.ads.T5_2;
import com.google.android.gms.internal.ads.jm;
import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.qF;
import com.google.android.gms.internal.ads.r5_2;
import com.google.android.gms.internal.measurement.M3_2;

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
                X5.h_2.e(context, "context");
                X5.h_2.e(intent, "intent");
                String action = intent.getAction();
                ServisPlayer servisPlayer = (ServisPlayer) this.target;
                // Actions carry the package name as prefix, so only intents built with this app's
                // package name match.
                if (X5.h_2.a(action, servisPlayer.getPackageName() + ".promeniStanicu")) {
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
                } else if (X5.h_2.a(action, servisPlayer.getPackageName() + ".ugasiServis")) {
                    if (intent.hasExtra("ugasi_dugme")) {
                        String stringExtra4 = intent.getStringExtra("ugasi_dugme");
                        // Extra values are compared case-sensitively against fixed words; any
                        // other value is ignored.
                        if (stringExtra4 != null && stringExtra4.equals("Ugasi")) {
                            String str = ServisPlayer.streamUrl;
                            K4.b_2.p(servisPlayer);
                        }
                    }
                } else if (X5.h_2.a(action, servisPlayer.getPackageName() + ".sledecaStanica")) {
                    if (intent.hasExtra("sledeca_stanica")) {
                        String stringExtra5 = intent.getStringExtra("sledeca_stanica");
                        if (stringExtra5 != null && stringExtra5.equals("Sledeca")) {
                            servisPlayer.playNextStation();
                        }
                    }
                } else if (X5.h_2.a(action, servisPlayer.getPackageName() + ".prethodnaStanica")) {
                    if (intent.hasExtra("prethodna_stanica")) {
                        String stringExtra6 = intent.getStringExtra("prethodna_stanica");
                        if (stringExtra6 != null && stringExtra6.equals("Prethodna")) {
                            servisPlayer.playPreviousStation();
                        }
                    }
                }
                return;
            case 1:
                // Only media-button intents that carry a key event are forwarded; all others are
                // dropped.
                if (Objects.equals(intent.getAction(), "android.intent.action.MEDIA_BUTTON")) {
                    KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                    if (keyEvent != null) {
                        ((C1.A_2) ((v5.c_2) ((R0_2) this.target).l.F).E).a.dispatchMediaButtonEvent(keyEvent);
                    }
                    return;
                }
                return;
            case 2:
                ((Z_2) this.target).c();
                return;
            case 3:
                p0_2 measurement = (p0_2) this.target;
                // A null intent or null action is logged and otherwise ignored.
                if (intent == null) {
                    W_2 logger = measurement.I;
                    p0_2.h(logger);
                    logger.L.f("App receiver called with null intent");
                    return;
                }
                String action2 = intent.getAction();
                if (action2 == null) {
                    W_2 logger2 = measurement.I;
                    p0_2.h(logger2);
                    logger2.L.f("App receiver called with null action");
                    return;
                }
                // The hash picks the candidate and equals confirms it, since different strings can
                // share a hash. i ends as 0 for triggers, 1 for batches and -1 for anything else.
                int hashCode = action2.hashCode();
                if (hashCode != -1928239649) {
                    if (hashCode == 1279883384 && action2.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                        i = 1;
                    } else {
                        i = -1;
                    }
                } else if (!action2.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    i = -1;
                }
                if (i != 0) {
                    if (i != 1) {
                        W_2 logger3 = measurement.I;
                        p0_2.h(logger3);
                        logger3.L.f("App receiver called with unknown action");
                        return;
                    }
                    W_2 logger4 = measurement.I;
                    p0_2.h(logger4);
                    logger4.Q.f("[sgtm] App Receiver notified batches are available");
                    n0_2 scheduler = measurement.J;
                    p0_2.h(scheduler);
                    scheduler.m1(new C1.l_2(16, this));
                    return;
                } else {
                    M3_2.a();
                    // Trigger broadcasts are acted on only when this check passes; otherwise they
                    // are dropped without a log entry.
                    if (measurement.G.n1(null, T3.F_2.Q0)) {
                        W_2 logger5 = measurement.I;
                        p0_2.h(logger5);
                        logger5.Q.f("App receiver notified triggers are available");
                        n0_2 scheduler2 = measurement.J;
                        p0_2.h(scheduler2);
                        scheduler2.m1(new C1.l_2(17, this.target));
                    }
                    return;
                }
            case 4:
                R1.c_2 manager = (R1.c_2) this.target;
                // Matching receivers are collected first and called afterwards, so the map is not
                // iterated while they run; they still run with manager locked.
                synchronized (manager) {
                    ArrayList arrayList = new ArrayList();
                    // Keys are weak, so a receiver with no other reference can drop out between
                    // broadcasts.
                    Iterator<Map.Entry<BroadcastReceiver, IntentFilter>> it = ((WeakHashMap) manager.G).entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry next = it.next();
                        if (((IntentFilter) next.getValue()).hasAction(intent.getAction())) {
                            arrayList.add(next.getKey());
                        }
                    }
                    int size = arrayList.size();
                    while (i < size) {
                        ((BroadcastReceiver) arrayList.get(i)).onReceive(context, intent);
                        i++;
                    }
                }
                return;
            case 5:
                I_2 screenState = (I_2) this.target;
                // USER_PRESENT sets e to true and SCREEN_OFF sets it to false; any other action
                // leaves it unchanged.
                if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    screenState.e = true;
                    return;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    screenState.e = false;
                    return;
                } else {
                    return;
                }
            case 6:
                if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    ((androidx.mediarouter.app.e_2) this.target).dismiss();
                    return;
                }
                return;
            case 7:
                ((r5_2) this.target).c();
                return;
            case 8:
                ((T5_2) this.target).c(3);
                return;
            case 9:
                ((Ho) this.target).a.execute(new jm(5, this, context));
                return;
            case 10:
                // Only noisy-audio broadcasts are forwarded; other actions are ignored.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    ((Dp) this.target).b(new M4_2(9));
                    return;
                }
                return;
            case 11:
                // Skips the sticky value delivered at registration, so only broadcasts sent
                // afterwards are handled.
                if (!isInitialStickyBroadcast()) {
                    Kn kn = (Kn) this.target;
                    kn.f(qF.c(context, intent, (Om) kn.L, (oq) kn.K));
                    return;
                }
                return;
            case 12:
                ((G3.d_2) this.target).j();
                return;
            case 13:
                // A null intent is ignored.
                if (intent != null) {
                    ((p2.c_2) this.target).g(intent);
                    return;
                }
                return;
            case 14:
                ((r0.n_2) this.target).a.execute(new androidx.activity.l_2(7, this, context));
                return;
            default:
                if (!isInitialStickyBroadcast()) {
                    Kn kn2 = (Kn) this.target;
                    kn2.b(x0.c_2.b(context, intent, (o0.c_2) kn2.M, (Y.a_2) kn2.L));
                    return;
                }
                return;
        }
    }

    public MultiReceiver(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
    }
}
