/*
 * Wraps single platform calls for the player service and its receivers: building and reading the
 * low-importance notification channel, making foreground-service PendingIntents, registering
 * receivers and one StrictMode option. Each method passes its arguments straight through, so the
 * platform's order rules still apply. For example, a channel must be registered with
 * NotificationManager.createNotificationChannel before getDefaultChannel can find it.
 */
package app.radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.StrictMode;

import com.evleria.ostalo.ServisPlayer;

/**
 * NotificationHelper — pomoćne metode za kanale obaveštenja, PendingIntent-e,
 * registraciju receivera i StrictMode podešavanja.
 */
public abstract class NotificationHelper {

    /**
     * Returns null while no channel with this id has been created on the manager.
     */
    public static NotificationChannel getDefaultChannel(NotificationManager nm) {
        return nm.getNotificationChannel("default_channel_id");
    }

    /**
     * Uses the same id that getDefaultChannel looks up, so once this channel is registered, that
     * method returns it.
     */
    public static NotificationChannel createDefaultChannel(String name) {
        return new NotificationChannel("default_channel_id", name, NotificationManager.IMPORTANCE_LOW);

    }

    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * This setter and the ones below only take effect before the channel is registered. After that
     * the system keeps the registered settings.
     */
    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void setLockscreenVisible(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

    }

    public static void setLowImportance(NotificationChannel channel) {
        channel.setImportance(NotificationManager.IMPORTANCE_LOW);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    /**
     * The request code is always 0, so two calls with equal intents (by Intent.filterEquals) refer
     * to the same PendingIntent. The flags then decide whether its extras are replaced.
     */
    public static PendingIntent createForegroundServiceIntent(ServisPlayer service, Intent intent, int flags) {
        return PendingIntent.getForegroundService(service, 0, intent, flags);
    }

    /**
     * FLAG_IMMUTABLE is fixed here, so the sender cannot fill in or change the intent.
     */
    public static PendingIntent createForegroundServicePendingIntent(ServisPlayer service, int requestCode, Intent intent) {
        return PendingIntent.getForegroundService(service, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * All four register methods pass the same flags value, 4, as the third argument of
     * registerReceiver. They differ only in the receiver type they accept.
     */
    public static void registerNoisyReceiver(Context context, MultiReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }

    public static void registerControlReceiver(Context context, MultiReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }

    public static void registerSessionReceiver(Context context, AudioEventReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }

    public static void registerPlayerReceiver(Context context, MultiReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }

    /**
     * Changes the builder in place. The caller still has to build the policy and apply it.
     */
    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void noOp() {}
}
