package playback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.audiofx.Equalizer;

/**
 * The app's global state, shared by the activities, the fragments and the playback service.
 */
public final class PlaybackState {

    /** True while no start-up runs; MainActivity clears it while it prepares the data. */
    public static boolean startupDone = true;
    /** The splash text, kept for a recreated splash screen. */
    public static String loadingText = "";
    /** The chosen language code; "" until it is read from the preferences. */
    public static String language = "";
    /** The app's files folder, where the station data are downloaded. */
    public static String filesDir = "";
    /** The app's label, cached. */
    public static String appName = "";
    /** The icon font from the assets, cached. */
    public static Typeface iconTypeface;
    /** The equalizer on the player's audio session, set by the playback service. */
    public static Equalizer equalizer;
    /** The sleep timer's end in milliseconds; 0 when none is set. */
    public static long resumeAtMillis;
    /** Time of the last refresh or start; events within a second of it are skipped. */
    public static long lastClickTime;
    /** Interstitial triggers since the last one was shown. */
    public static int adTriggerCount;
    /** The new-version dialog was shown in this run. */
    public static boolean izasloJeFillerNovijeVerzijeAplikacije;
    public static boolean appPaused;

    /** The app's version name. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
