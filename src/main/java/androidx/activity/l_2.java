/*
 * Packs many unrelated deferred actions into one Runnable: the constructor stores a kind and two
 * untyped operands, and run casts the operands by kind and performs that one action. The kinds
 * cover attaching an activity observer, a latch-guarded high-priority upload, serial executor
 * hand-off, audio manager lookup, pushing a changed value to player renderers, network type
 * detection, cancellation propagation between futures, applying acknowledged playback state
 * updates, media metrics reporting, download-failure handling on the main activity, and renderer
 * event dispatch. Each kind expects specific operand types, and a mismatched pair fails with
 * ClassCastException only when run is called.
 */
package androidx.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import analytics.EventCollector;
import analytics.IndexedEventCallback;
import app.playback.PlaybackMetricsTracker;
import audio.AudioManagerHolder;
import dispatch.EventDispatcher;
import events.IntValueEvent;
import executors.SerialExecutor;
import futures.BaseFuture;
import futures.Cancellation;
import futures.ChainedFuture;
import futures.PendingFuture;
import holders.SubscriptionBinding;
import logs.LogUtils;
import output.DispatchRunnable;
import output.MediaRenderer;
import player.ComponentListener;
import player.PlaybackState;
import player.PlayerImpl;
import player.PlayerListener;
import player.PlaylistTimeline;
import player.SourceHolder;
import renderer.AudioInitCallback;
import renderer.DecoderReport;
import app.crashreport.ReportRateLimiter;
import results.FailureResult;
import scheduler.WorkScheduler;
import scheduling.Priority;
import app.radio.AppServices;
import app.radio.MultiReceiver;
import source.PeriodId;
import tasks.Task;
import timeline.MediaTimeline;
import timeline.PeriodInfo;
import transport.DeliveryRuntime;
import transport.SendContext;
import updates.PlaybackStateUpdate;
import util.Checks;
import util.NetworkTypeObserver;
import util.PlatformInfo;

import com.evleria.MainActivity;
import com.google.android.gms.internal.ads.Jn;
import com.google.android.gms.internal.ads.gE;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

public final class l_2 implements Runnable {
    /**
     * Selects the branch in run; values 0 through 17 have their own case and any other value takes
     * the default branch.
     */
    public final int D;
    public final Object E;
    public final Object F;

    public l_2(int kind, Object first, Object second) {
        this.D = kind;
        this.E = first;
        this.F = second;
    }

    @Override
    public final void run() {
        switch (this.D) {
            case 0:
                // Posted from k on the main thread when its default kind is built off the main
                // thread, so this repeats the registration k would otherwise make directly.
                ComponentActivity componentActivity = (ComponentActivity) this.E;
                B_2 dispatcher = (B_2) this.F;
                int flag = ComponentActivity.V;
                componentActivity.D.a(new g(dispatcher, componentActivity));
                return;
            case 1:
                ReportRateLimiter limiter = (ReportRateLimiter) this.E;
                final CountDownLatch countDownLatch = (CountDownLatch) this.F;
                try {
                    SubscriptionBinding binding = limiter.binding;
                    SendContext sendContext = ((SendContext) binding.payload).withPriority(Priority.HIGHEST);
                    DeliveryRuntime.getInstance().uploader.upload(sendContext, 1);
                } catch (Exception e) {
                    // Upload failures are ignored; the latch is released either way.
                }
                // Counted down after the try block, so a thread waiting on the latch is released
                // whether the upload succeeded or threw an Exception.
                countDownLatch.countDown();
                return;
            case 2:
                ((WorkScheduler) this.E).runSafely((Task) this.F);
                return;
            case 3:
                SerialExecutor executor = (SerialExecutor) this.E;
                Runnable runnable = (Runnable) this.F;
                // The finally block hands control to the executor's next task even if this
                // runnable throws, so one failing task does not leave the serial queue stuck.
                try {
                    runnable.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            case 4:
                Context context = (Context) this.E;
                AudioInitCallback callback = (AudioInitCallback) this.F;
                // The audio manager is stored in a static field before the callback fires, so the
                // callback can read it.
                AudioManagerHolder.audioManager = (AudioManager) context.getSystemService("audio");
                callback.onAudioManagerReady();
                return;
            case 5:
                SubscriptionBinding observed = (SubscriptionBinding) this.E;
                Object newValue = this.F;
                // The new value is stored before the comparison, so the binding holds the latest
                // value even when nothing changes; oldValue must not be null, or equals throws.
                Object oldValue = observed.current;
                observed.current = newValue;
                if (!oldValue.equals(newValue)) {
                    PlayerImpl player = ((PlayerListener) observed.owner).player;
                    int value = ((Integer) newValue).intValue();
                    player.verifyThread();
                    // The same integer goes to renderers of track types 1 and 2 under message 10,
                    // and listeners then get event 21; when the value is unchanged none of these
                    // is sent.
                    player.sendToRenderers(1, 10, Integer.valueOf(value));
                    player.sendToRenderers(2, 10, Integer.valueOf(value));
                    player.listeners.sendEvent(21, new IntValueEvent(value, 7));
                    return;
                }
                return;
            case 6:
                NetworkTypeObserver observer = (NetworkTypeObserver) this.E;
                Context receiverContext = (Context) this.F;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // The receiver is built as MultiReceiver kind 14 around the observer and fires on
                // connectivity changes; this branch only registers it and never unregisters it.
                receiverContext.registerReceiver(new MultiReceiver(14, observer), intentFilter);
                return;
            case 7:
                MultiReceiver receiver = (MultiReceiver) this.E;
                Context serviceContext = (Context) this.F;
                NetworkTypeObserver networkObserver = (NetworkTypeObserver) receiver.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) serviceContext.getSystemService("connectivity");
                // Stays 0 when no connectivity manager is available or the state lookup throws
                // SecurityException.
                int networkType = 0;
                if (connectivityManager != null) {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            // The outer switch reads the platform's connection types: 0, 4 and 5
                            // are the mobile types and are refined by subtype, 1 is Wi-Fi, 6 is
                            // WiMAX and 9 is Ethernet. Any other connected type maps to 8, and no
                            // connected network maps to 1.
                            switch (activeNetworkInfo.getType()) {
                                case 0:
                                case 4:
                                case 5:
                                    // Mobile subtypes come from the platform's telephony network
                                    // types: GPRS and EDGE (1, 2) map to 3, most other listed
                                    // cellular subtypes map to 4, LTE (13) maps to 5, IWLAN (18)
                                    // maps to 2 like Wi-Fi, and NR (20) maps to 9 only from SDK 29
                                    // and to 0 before that.
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            networkType = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            networkType = 4;
                                            break;
                                        case 13:
                                            networkType = 5;
                                            break;
                                        case 18:
                                            networkType = 2;
                                            break;
                                        case 20:
                                            if (PlatformInfo.sdkInt >= 29) {
                                                networkType = 9;
                                            } else {
                                                networkType = 0;
                                            }
                                            break;
                                        default:
                                            networkType = 6;
                                            break;
                                    }
                                    break;
                                case 1:
                                    networkType = 2;
                                    break;
                                case 6:
                                    networkType = 5;
                                    break;
                                case 9:
                                    networkType = 7;
                                    break;
                                default:
                                    networkType = 8;
                                    break;
                            }
                        } else {
                            networkType = 1;
                        }
                    } catch (SecurityException e) {
                        networkType = 0;
                    }
                }
                // On SDK 31 or newer an LTE result (5) is not reported here when registration
                // succeeds; the type is left to the Jn callback built around the observer. If
                // registration throws a RuntimeException, 5 is reported directly.
                if (PlatformInfo.sdkInt >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) serviceContext.getSystemService("phone");
                        telephonyManager.getClass();
                        Jn telephonyCallback = new Jn(1, networkObserver);
                        telephonyManager.registerTelephonyCallback(networkObserver.executor, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                        return;
                    } catch (RuntimeException e) {
                        networkObserver.updateNetworkType(5);
                        return;
                    }
                }
                networkObserver.updateNetworkType(networkType);
                return;
            case 8:
                BaseFuture future = (ChainedFuture) this.E;
                Future<?> pending = (PendingFuture) this.F;
                // When the chained future finished as a Cancellation, the pending future is
                // cancelled with false, so a running task is not interrupted; any other outcome
                // leaves it alone.
                if (future.value instanceof Cancellation) {
                    pending.cancel(false);
                }
                return;
            case 9:
                PlayerImpl playerImpl = (PlayerImpl) this.E;
                PlaybackStateUpdate update = (PlaybackStateUpdate) this.F;
                // Each update acknowledges some of the outstanding operations; for example, 3
                // pending and 2 acknowledged leaves 1, so the state is not applied yet, and a
                // later update acknowledging 1 reaches 0 and applies its state.
                int remainingAcks = playerImpl.pendingAcks - update.operationAcks;
                playerImpl.pendingAcks = remainingAcks;
                boolean discontinuity = true;
                // A discontinuity reason is recorded even when acknowledgements are still
                // outstanding, so it survives until the update that brings the count to 0.
                if (update.positionDiscontinuity) {
                    playerImpl.pendingDiscontinuityReason = update.discontinuityReason;
                    playerImpl.hasPendingDiscontinuity = true;
                }
                if (remainingAcks == 0) {
                    MediaTimeline newTimeline = ((PlaybackState) update.playbackState).timeline;
                    // When the timeline goes from non-empty to empty, the masking index and
                    // position are reset to -1 and 0.
                    if (!playerImpl.playbackState.timeline.isEmpty() && newTimeline.isEmpty()) {
                        playerImpl.maskingIndex = -1;
                        playerImpl.maskingPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List childTimelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        // The playlist's child timelines are matched to source holders by index,
                        // so their counts must agree; otherwise checkState fails before any holder
                        // is touched.
                        Checks.checkState(childTimelines.size() == playerImpl.sourceHolders.size());
                        for (int i = 0; i < childTimelines.size(); i++) {
                            ((SourceHolder) playerImpl.sourceHolders.get(i)).timeline = (MediaTimeline) childTimelines.get(i);
                        }
                    }
                    long positionUs;
                    if (playerImpl.hasPendingDiscontinuity) {
                        // A pending discontinuity is dropped when the new state has the same
                        // period and its start position equals the current position, since
                        // playback has not actually moved.
                        if (((PlaybackState) update.playbackState).periodId.equals(playerImpl.playbackState.periodId) && ((PlaybackState) update.playbackState).startPositionUs == playerImpl.playbackState.positionUs) {
                            discontinuity = false;
                        }
                        if (discontinuity) {
                            if (newTimeline.isEmpty() || ((PlaybackState) update.playbackState).periodId.isAd()) {
                                positionUs = ((PlaybackState) update.playbackState).startPositionUs;
                            } else {
                                PlaybackState state = (PlaybackState) update.playbackState;
                                PeriodId periodId = state.periodId;
                                long startPositionUs = state.startPositionUs;
                                Object uid = periodId.uid;
                                PeriodInfo period = playerImpl.period;
                                newTimeline.getPeriodByUid(uid, period);
                                // The period is looked up by uid to get the window offset; for
                                // example, a start of 2,000,000 us with an offset of 500,000 us
                                // gives 2,500,000 us. Empty timelines and ad periods keep the raw
                                // start position.
                                positionUs = startPositionUs + period.windowOffsetUs;
                            }
                        } else {
                            // The same sentinel is passed on both paths where no discontinuity is
                            // reported.
                            positionUs = -9223372036854775807L;
                        }
                    } else {
                        discontinuity = false;
                        positionUs = -9223372036854775807L;
                    }
                    // Cleared before updateState, so the next batch of acknowledgements starts
                    // without a pending discontinuity.
                    playerImpl.hasPendingDiscontinuity = false;
                    playerImpl.updateState((PlaybackState) update.playbackState, 1, discontinuity, playerImpl.pendingDiscontinuityReason, positionUs, -1, false);
                    return;
                }
                return;
            case 10:
                ((PlaybackMetricsTracker) this.E).playbackSession.reportTrackChangeEvent((TrackChangeEvent) this.F);
                return;
            case 11:
                ((PlaybackMetricsTracker) this.E).playbackSession.reportNetworkEvent((NetworkEvent) this.F);
                return;
            case 12:
                ((PlaybackMetricsTracker) this.E).playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) this.F);
                return;
            case 13:
                ((PlaybackMetricsTracker) this.E).playbackSession.reportPlaybackMetrics((PlaybackMetrics) this.F);
                return;
            case 14:
                ((PlaybackMetricsTracker) this.E).playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) this.F);
                return;
            case 15:
                MainActivity mainActivity = (MainActivity) this.E;
                FailureResult failure = (FailureResult) this.F;
                // Shows a long toast with the translated text for the failure key, logs an
                // analytics event flagged with "neuspesan" set to "1", then still moves on to the
                // next screen.
                Toast.makeText(mainActivity.getApplicationContext(), AppServices.getTranslationDatabase().translate("neuspesno_preuzimanje_podataka"), 1).show();
                failure.toString();
                LogUtils.log(new Object[0]);
                Bundle bundle = new Bundle();
                bundle.putString("neuspesan", "1");
                AppServices.getAnalytics().logEvent("baza_down_not_ok", bundle);
                mainActivity.openNextScreen();
                return;
            case 16:
                MainActivity activity = (MainActivity) this.E;
                Exception exception = (Exception) this.F;
                // Same handling as kind 15, but the failure arrives as an Exception instead of a
                // failure result.
                Toast.makeText(activity.getApplicationContext(), AppServices.getTranslationDatabase().translate("neuspesno_preuzimanje_podataka"), 1).show();
                exception.getMessage();
                LogUtils.log(new Object[0]);
                Bundle failureBundle = new Bundle();
                failureBundle.putString("neuspesan", "1");
                AppServices.getAnalytics().logEvent("baza_down_not_ok", failureBundle);
                activity.openNextScreen();
                return;
            case 17:
                EventDispatcher eventDispatcher = (EventDispatcher) this.E;
                // Takes the counters' monitor so their latest writes are visible here.
                synchronized (((gE) this.F)) {
                }
                ComponentListener listener = eventDispatcher.listener;
                int sdkInt = PlatformInfo.sdkInt;
                EventCollector collector = listener.owner.analyticsCollector;
                // Sends event 1013 stamped with the event time of the period currently being read,
                // using callback 27.
                collector.sendEvent(collector.createEventTime((PeriodId) collector.periodTracker.readingPeriod), 1013, new IndexedEventCallback(27));
                return;
            default:
                androidx.fragment.app.D_2 holder = (androidx.fragment.app.D_2) this.E;
                DecoderReport report = (DecoderReport) this.F;
                // The renderer comes from the holder's E field; the report is posted to its
                // dispatcher's handler as DispatchRunnable kind 9, and it is dropped when the
                // dispatcher has no handler.
                EventDispatcher rendererDispatcher = ((MediaRenderer) holder.E).eventDispatcher;
                Handler handler = rendererDispatcher.handler;
                if (handler != null) {
                    handler.post(new DispatchRunnable(rendererDispatcher, report, 9));
                    return;
                }
                return;
        }
    }
}
