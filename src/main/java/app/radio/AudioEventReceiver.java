package app.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evleria.ostalo.ServisPlayer;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.gt;

import player.PlaybackHelper;
import playback.PlaybackState;

/**
 * One receiver class for several broadcasts. switching_field picks the branch: 0 noisy audio, 1
 * timed pause, 2 ad debug reset, 3 screen state, any other HDMI plug.
 */
public final class AudioEventReceiver extends BroadcastReceiver {
    public final int switching_field;

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.switching_field) {
            case 0:
                X5.h_2.e(context, "context");
                X5.h_2.e(intent, "intent");
                if (X5.h_2.a(intent.getAction(), "android.media.AUDIO_BECOMING_NOISY")) {
                    String str = ServisPlayer.streamUrl;
                    PlaybackHelper.pause(context);
                    return;
                }
                return;
            case 1:
                X5.h_2.e(context, "context");
                X5.h_2.e(intent, "intent");
                // Acts only when a deadline is set (above 0) and has passed. A value of 0, or a
                // time still in the future, returns without pausing.
                if (PlaybackState.resumeAtMillis <= 0 || System.currentTimeMillis() < PlaybackState.resumeAtMillis) {
                    return;
                }
                // Cleared before pausing, so a repeated broadcast does not pause again.
                PlaybackState.resumeAtMillis = 0L;
                String str2 = ServisPlayer.streamUrl;
                PlaybackHelper.pause(context);
                return;
            case 2:
                // Both flags are cleared while a3.g.b is held, and before F3.a_2.s runs.
                synchronized (a3.g.b) {
                    a3.g.c = false;
                    a3.g.d = false;
                    a3.j.i("Ad debug logging enablement is out of date.");
                }
                F3.a_2.s(context);
                return;
            case 3:
                bt screenMonitor = bt.d;
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    screenMonitor.a(true, screenMonitor.c);
                    screenMonitor.b = true;
                    return;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    screenMonitor.a(false, screenMonitor.c);
                    screenMonitor.b = false;
                    return;
                } else {
                    return;
                }
            default:
                if (intent.getAction() == "android.media.action.HDMI_AUDIO_PLUG") {
                    // -1 is the fallback when the extra is missing. Only 0 and 1 change gt.D;
                    // every other value leaves it as it was.
                    int intExtra = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                    if (intExtra != 0) {
                        if (intExtra != 1) {
                            return;
                        }
                        gt.D = 2;
                        return;
                    }
                    gt.D = 1;
                    return;
                }
                return;
        }
    }

    public AudioEventReceiver(int i) {
        this.switching_field = i;
    }
}
