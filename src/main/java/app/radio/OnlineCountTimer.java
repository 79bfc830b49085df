package app.radio;

import android.os.CountDownTimer;

import com.evleria.ostalo.ServisPlayer;

/**
 * The playback service's "online" timer (timerBrojOnline): started while a station plays and cancelled on pause, on a
 * station change and when the service ends. The tree holds no body for it and no address it could report to, so it
 * only runs alongside playback; its ticks do nothing.
 */
public final class OnlineCountTimer extends CountDownTimer {
    public final ServisPlayer service;

    public OnlineCountTimer(ServisPlayer service) {
        super(Long.MAX_VALUE, 60_000L);
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
