/*
 * Pauses playback through ServisPlayer.pause in answer to broadcasts, applying the noisy-audio
 * check or the timed-pause check depending on the kind given at construction.
 */
package app.radio;

import kotlin.jvm.internal.Intrinsics;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evleria.ostalo.ServisPlayer;

import playback.PlaybackState;

/**
 * One receiver class for two broadcasts. kind picks the branch: 0 noisy audio, 1
 * timed pause.
 */
public final class AudioEventReceiver extends BroadcastReceiver {
    public final int kind;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A kind other than 0 or 1 matches no case, so the broadcast is ignored.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // Only the audio-becoming-noisy action pauses; any other action reaching a kind-0
                // receiver is ignored.
                if (Intrinsics.areEqual(intent.getAction(), "android.media.AUDIO_BECOMING_NOISY")) {
                    ServisPlayer.pause(context);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // Pauses only when resumeAtMillis is positive and already reached: with 5000
                // stored, a broadcast at time 4999 returns, one at 5000 or later pauses.
                if (PlaybackState.resumeAtMillis <= 0 || System.currentTimeMillis() < PlaybackState.resumeAtMillis) {
                    return;
                }
                // Cleared before pausing so a later broadcast does not pause again for the same
                // deadline.
                PlaybackState.resumeAtMillis = 0L;
                ServisPlayer.pause(context);
                return;
        }
    }

    public AudioEventReceiver(int kind) {
        this.kind = kind;
    }
}
