/*
 * Sends crash reports through a transport binding and tracks a level for a bounded queue of
 * pending work. The constructor reads the rate, decay base and step length from the config. It
 * sizes the queue from the rate and builds a one-thread executor around that queue.
 * updateAvailableCapacity moves the level up by one for each elapsed step while the queue is full,
 * and down by one per step while it has room. sendReport logs the report id and schedules a
 * highest-priority event. The callback it passes receives a flag for sends within two seconds of
 * construction, this limiter, the result handler and the report.
 */
package app.crashreport;

import transport.Priority;

import subscription.SubscriptionBinding;

import callback.TransportCallback;

import recycler.DeliveryLogger;

import result.ResultHandler;

import report.ReportPayload;

import model.ReportData;

import settings.CrashConfig;

import transport.TransportEvent;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ReportRateLimiter {
    public final double capacityValue;
    public final double decayRate;
    public final long delayMillis;
    public final SubscriptionBinding transport;
    public final DeliveryLogger deliveryLogger;
    public final ArrayBlockingQueue pendingQueue;
    public final ThreadPoolExecutor executor;
    public final long startTimeMillis;
    public final int queueSize;
    public int currentLevel;
    public long lastUpdateMillis;

    /**
     * The rate is truncated to give the queue capacity, so a rate of 10.7 gives 10 slots. The step
     * length is converted from seconds to milliseconds. ArrayBlockingQueue throws
     * IllegalArgumentException for a capacity below 1, so any rate under 1.0 makes construction
     * fail.
     */
    public ReportRateLimiter(SubscriptionBinding subscriptionBinding, CrashConfig crashConfig, DeliveryLogger deliveryLogger) {
        double rate = crashConfig.rateLimit;
        double base = crashConfig.decayBase;
        long stepMillis = crashConfig.stepSeconds * 1000L;
        this.capacityValue = rate;
        this.decayRate = base;
        this.delayMillis = stepMillis;
        this.transport = subscriptionBinding;
        this.deliveryLogger = deliveryLogger;
        this.startTimeMillis = SystemClock.elapsedRealtime();
        int capacity = (int) rate;
        this.queueSize = capacity;
        this.pendingQueue = new ArrayBlockingQueue(capacity);
        // One core thread and one maximum thread run tasks in order, and extra tasks wait in
        // pendingQueue. With the default policy, a task submitted while the thread is busy and the
        // queue is full is rejected with RejectedExecutionException.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.pendingQueue);
        this.currentLevel = 0;
        this.lastUpdateMillis = 0L;
    }

    /**
     * The first call stamps the clock, so it sees zero elapsed steps. Steps are whole delayMillis
     * periods since the last change. With a 60000 ms step, 150000 ms gives 2 steps: a full queue
     * moves level 5 to 7, and a queue with room moves it to 3. The result is clamped to 0..100.
     * The timestamp moves only when the level changes, so partial steps keep adding up. A
     * delayMillis of zero makes the long division throw ArithmeticException.
     */
    public final int updateAvailableCapacity() {
        if (this.lastUpdateMillis == 0) {
            this.lastUpdateMillis = System.currentTimeMillis();
        }
        int elapsedSteps = (int) ((System.currentTimeMillis() - this.lastUpdateMillis) / this.delayMillis);
        // The level rises while the queue is full and falls while it has room.
        int level = this.pendingQueue.size() == this.queueSize ? Math.min(100, this.currentLevel + elapsedSteps) : Math.max(0, this.currentLevel - elapsedSteps);
        if (this.currentLevel != level) {
            this.currentLevel = level;
            this.lastUpdateMillis = System.currentTimeMillis();
        }
        return level;
    }

    public final void sendReport(ReportData reportData, ResultHandler resultHandler) {
        StringBuilder sb = new StringBuilder("Sending report through Google DataTransport: ");
        String reportId = reportData.reportId;
        sb.append(reportId);
        String string = sb.toString();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", string, null);
        }
        // Both times come from elapsedRealtime, which does not jump with wall-clock changes, so
        // the two-second window is measured from construction.
        boolean sentShortlyAfterStart = SystemClock.elapsedRealtime() - this.startTimeMillis < 2000;
        ReportPayload reportPayload = reportData.payload;
        this.transport.schedule(new TransportEvent(null, reportPayload, Priority.HIGHEST), new TransportCallback(sentShortlyAfterStart, this, resultHandler, reportData));
    }
}
