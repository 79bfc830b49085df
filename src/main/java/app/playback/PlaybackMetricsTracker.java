/*
 * Gathers playback measurements for android.media.metrics. updateFromTimeline writes values taken
 * from the timeline into the current metricsBuilder. reportTrackChange builds one TrackChangeEvent
 * per call and passes it to an l_2 task on the executor. finishAndReport builds PlaybackMetrics
 * from the pending builder, adds per-session buffering and byte totals from two maps keyed by
 * sessionId, dispatches the result the same way, and then resets all per-session fields.
 * onSessionReleased ends the current session and drops the released id's map entries. The g object
 * created in the constructor keeps a reference back to this tracker.
 */
package app.playback;

import B1.N0_2;

import J0.E_2;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;
import android.util.Pair;

import androidx.activity.l_2;

import java.util.HashMap;
import java.util.concurrent.Executor;

import o0.B_2;
import o0.O_2;
import o0.c0_2;
import o0.e0_2;
import o0.f0_2;
import o0.o_2;

import r0.v_2;

import app.playback.a_2;
import app.playback.g;
import app.playback.h_2;

public final class PlaybackMetricsTracker {
    public final Context appContext;
    public final PlaybackSession playbackSession;
    public final Executor executor;
    public final e0_2 period;
    public final c0_2 window;
    /**
     * Keyed by session id string. finishAndReport reads the entry for sessionId, treating a
     * missing one as 0, and onSessionReleased removes it.
     */
    public final HashMap bytesByKey;
    public final HashMap bufferingMsByKey;
    /**
     * elapsedRealtime at construction. Track-change times are reported as offsets from this value.
     */
    public final long createTimeMs;
    public int startCount;
    public int stopCount;
    public final g sessionCallbacks;
    public int bitrateChanges;
    /**
     * Set by updateFromTimeline and reportTrackChange, and cleared by finishAndReport. Metrics are
     * built only while it is true and a builder exists.
     */
    public boolean metricsPending;
    public int errorCount;
    public String sessionId;
    public PlaybackMetrics.Builder metricsBuilder;
    public int lastState;
    public boolean finished;
    public boolean paused;
    public int streamType;
    public int streamSource;
    public N0_2 audioTrack;
    public N0_2 videoTrack;
    public N0_2 textTrack;
    public o_2 lastAudioFormat;
    public o_2 lastVideoFormat;
    public o_2 lastTextFormat;
    public O_2 pendingErrorInfo;

    public PlaybackMetricsTracker(Context context, PlaybackSession playbackSession) {
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        this.playbackSession = playbackSession;
        this.executor = r0.a_2.h();
        this.period = new e0_2();
        this.window = new c0_2();
        this.bytesByKey = new HashMap();
        this.bufferingMsByKey = new HashMap();
        this.createTimeMs = SystemClock.elapsedRealtime();
        this.startCount = 0;
        this.stopCount = 0;
        g sessionManager = new g();
        this.sessionCallbacks = sessionManager;
        // The g instance gets this tracker in its d field; isCurrentSession later reads that
        // object's f field.
        sessionManager.d = this;
    }

    /**
     * Reads the g object's f field while holding that object's monitor and compares it with the
     * update's G_3 id. A null update returns false.
     */
    public final boolean isCurrentSession(N0_2 formatUpdate) {
        boolean matches;
        if (formatUpdate == null) {
            return false;
        }
        String updateSessionId = (String) formatUpdate.G_3;
        g sessionManager = this.sessionCallbacks;
        synchronized (sessionManager) {
            matches = updateSessionId.equals(sessionManager.f);
        }
        return matches;
    }

    public final void finishAndReport() {
        // Without a builder, or with nothing pending, nothing is sent, but the reset below still
        // runs. For example, a byte total of 2048 passes 2048 to h_2.x and 1 to h_2.B, while a
        // missing or zero total passes 0 to both.
        if (this.metricsBuilder != null && this.metricsPending) {
            h_2.n(this.metricsBuilder, this.bitrateChanges);
            h_2.w(this.metricsBuilder, this.streamType);
            h_2.z(this.metricsBuilder, this.streamSource);
            Long bufferingMs = (Long) this.bufferingMsByKey.get(this.sessionId);
            h_2.o(this.metricsBuilder, bufferingMs == null ? 0L : bufferingMs.longValue());
            Long bytes = (Long) this.bytesByKey.get(this.sessionId);
            h_2.x(this.metricsBuilder, bytes == null ? 0L : bytes.longValue());
            h_2.B(this.metricsBuilder, (bytes == null || bytes.longValue() <= 0) ? 0 : 1);
            PlaybackMetrics metrics = this.metricsBuilder.build();
            this.executor.execute(new l_2(13, this, metrics));
        }
        // After the reset the next session starts with no builder, zeroed counters and no
        // remembered formats. The two maps are left as they are; onSessionReleased removes their
        // entries.
        this.metricsBuilder = null;
        this.sessionId = null;
        this.bitrateChanges = 0;
        this.streamType = 0;
        this.streamSource = 0;
        this.lastAudioFormat = null;
        this.lastVideoFormat = null;
        this.lastTextFormat = null;
        this.metricsPending = false;
    }

    public final void updateFromTimeline(f0_2 timeline, E_2 mediaPeriodId) {
        PlaybackMetrics.Builder builder = this.metricsBuilder;
        // Returns without writing anything when there is no period id or the timeline no longer
        // contains that period (index -1). metricsPending then keeps its old value.
        if (mediaPeriodId == null) {
            return;
        }
        int periodIndex = timeline.b(mediaPeriodId.a);
        if (periodIndex == -1) {
            return;
        }
        c0_2 windowHolder = this.window;
        int streamKind = 0;
        timeline.f(periodIndex, windowHolder, false);
        int windowIndex = windowHolder.c;
        e0_2 periodHolder = this.period;
        timeline.n(windowIndex, periodHolder);
        B_2 localConfig = periodHolder.c.b;
        if (localConfig != null) {
            int inferredType = v_2.G(localConfig.a, localConfig.b);
            if (inferredType != 0) {
                // streamKind stays 0 when there is no local config. Otherwise v_2.G's result maps
                // 0 to 3, 1 to 5, 2 to 4, and anything else to 1.
                streamKind = inferredType != 1 ? inferredType != 2 ? 1 : 4 : 5;
            } else {
                streamKind = 3;
            }
        }
        h_2.C(builder, streamKind);
        long durationUs = periodHolder.m;
        // Duration is written only when durationUs differs from -9223372036854775807 and k, i and
        // a() are all false. The value is converted with v_2.b0.
        if (durationUs != -9223372036854775807L && !periodHolder.k && !periodHolder.i && !periodHolder.a()) {
            h_2.A(builder, v_2.b0(durationUs));
        }
        // a() false writes 1 and a() true writes 2.
        h_2.D(builder, !periodHolder.a() ? 1 : 2);
        this.metricsPending = true;
    }

    public final void onSessionReleased(a_2 eventTime, String releasedSessionId) {
        E_2 mediaPeriodId = eventTime.d;
        // finishAndReport runs only when the released id is the current sessionId and the event
        // has no period id or one whose b() is false. The map entries are removed either way, so
        // the maps do not keep totals for released ids.
        if ((mediaPeriodId == null || !mediaPeriodId.b()) && releasedSessionId.equals(this.sessionId)) {
            finishAndReport();
        }
        this.bufferingMsByKey.remove(releasedSessionId);
        this.bytesByKey.remove(releasedSessionId);
    }

    public final void reportTrackChange(int trackType, long timeMs, o_2 format, int reason) {
        // Times are relative to createTimeMs: an event at 15000 ms with the tracker created at
        // 12000 ms reports 3000.
        TrackChangeEvent.Builder builder = h_2.l(trackType).setTimeSinceCreatedMillis(timeMs - this.createTimeMs);
        if (format != null) {
            m2.a_2.x(builder);
            int reasonCode = 1;
            // Maps reason 1 to 2, 2 to 3, 3 to 4, and any other value to 1.
            if (reason != 1) {
                reasonCode = 3;
                if (reason != 2) {
                    reasonCode = reason != 3 ? 1 : 4;
                }
            } else {
                reasonCode = 2;
            }
            m2.a_2.r(builder, reasonCode);
            String containerMime = format.m;
            if (containerMime != null) {
                m2.a_2.s(builder, containerMime);
            }
            String sampleMime = format.n;
            if (sampleMime != null) {
                m2.a_2.z(builder, sampleMime);
            }
            String codecs = format.k;
            if (codecs != null) {
                m2.a_2.B(builder, codecs);
            }
            int bitrate = format.j;
            // Each numeric field equal to -1 and each null string is skipped, so only values
            // present in the format are set on the builder.
            if (bitrate != -1) {
                m2.a_2.y(builder, bitrate);
            }
            int width = format.u;
            if (width != -1) {
                m2.a_2.A(builder, width);
            }
            int height = format.v_3;
            if (height != -1) {
                m2.a_2.C(builder, height);
            }
            int channelCount = format.D;
            if (channelCount != -1) {
                m2.a_2.D(builder, channelCount);
            }
            int sampleRate = format.E;
            if (sampleRate != -1) {
                h_2.u(builder, sampleRate);
            }
            String language = format.d;
            if (language != null) {
                int sdkLevel = v_2.a;
                // The limit of -1 keeps empty parts. "en-US" gives "en" with region "US", and "en"
                // gives no region, so h_2.y is not called.
                String[] parts = language.split("-", -1);
                Pair languageParts = Pair.create(parts[0], parts.length >= 2 ? parts[1] : null);
                h_2.v(builder, (String) languageParts.first);
                Object region = languageParts.second;
                if (region != null) {
                    h_2.y(builder, (String) region);
                }
            }
            float frameRate = format.w;
            if (frameRate != -1.0f) {
                m2.a_2.q(builder, frameRate);
            }
        } else {
            // A null format takes this branch instead of copying any format fields.
            m2.a_2.p(builder);
        }
        // Set even when format is null, so a track being removed also leaves metrics pending for
        // finishAndReport.
        this.metricsPending = true;
        TrackChangeEvent event = builder.build();
        this.executor.execute(new l_2(10, this, event));
    }
}
