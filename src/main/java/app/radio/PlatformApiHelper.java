/*
 * Gathers thin static wrappers around newer Android API calls: WindowInsets.Builder creation and
 * its inset setters, codec performance points, a platform MediaSession, a CoordinatorLayout
 * attribute save and the player service's startForeground call. Each wrapper makes one call and
 * adds no logic. Callers get a builder from one of the two factory methods, apply setters to it
 * and build it themselves.
 */
package app.radio;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.media.MediaCodecInfo;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evleria.ostalo.ServisPlayer;

/**
 * PlatformApiHelper — pomoćne metode za pozive novijih Android API-ja.
 */
public abstract class PlatformApiHelper {

    /**
     * The builder setters change the passed builder in place. The builder they return is dropped,
     * so callers keep using their own reference.
     */
    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    /**
     * Gives the same point as createPerformancePoint(1280, 720, 60): width, height and frame rate.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createDefaultPerformancePoint() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int fps) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, fps);
    }

    /**
     * This is the platform android.media.session.MediaSession, not the media3 session type that
     * TaskCombiner works with.
     */
    public static MediaSession createMediaSession(Context context, String tag, Bundle extras) {
        return new MediaSession(context, tag, extras);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Starts from the given insets' values, whereas newWindowInsetsBuilder starts empty.
     */
    public static WindowInsets.Builder newWindowInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void noOp() {
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void saveStyleableAttributes(CoordinatorLayout cl,
                                               Context context, int[] styleable, AttributeSet attrs,
                                               TypedArray array) {
        // 2130968976 je podrazumevani atribut stila (defStyleAttr)
        cl.saveAttributeDataForStyleable(context, styleable, attrs, array, 2130968976, 0);
    }

    /**
     * The notification id 7 and the media playback service type are fixed. Posting another
     * notification with id 7 replaces the one shown for the foreground service.
     */
    public static void startForegroundWithNotification(ServisPlayer service, Notification notification) {
        service.startForeground(7, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
