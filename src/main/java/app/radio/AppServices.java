/*
 * Exposes four app-wide objects through lazy holders, each backed by a ServiceProvider with its
 * own kind number, and static getters that cast each held value to its type. Nothing is fetched
 * until a getter first calls getValue, so the App fields only need to be set before first access,
 * not before this class loads.
 */
package app.radio;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class AppServices {

    public static final Lazy preferencesLazy;
    public static final Lazy stationDatabaseLazy;
    public static final Lazy translationDatabaseLazy;
    public static final Lazy analyticsLazy;

    static {
        // Each kind number must match its case in ServiceProvider.invoke(). A mismatch returns the
        // wrong object, and the cast in the accessor below then throws ClassCastException.
        ServiceProvider preferencesProvider = new ServiceProvider(0);
        // LazyKt.lazy with no mode is synchronized, so concurrent first calls run the provider
        // once; if the provider throws because its App field is still null, the holder stays empty
        // and the next call retries.
        preferencesLazy = LazyKt.lazy(preferencesProvider);
        ServiceProvider stationDatabaseProvider = new ServiceProvider(1);
        stationDatabaseLazy = LazyKt.lazy(stationDatabaseProvider);
        ServiceProvider translationDatabaseProvider = new ServiceProvider(2);
        translationDatabaseLazy = LazyKt.lazy(translationDatabaseProvider);
        ServiceProvider analyticsProvider = new ServiceProvider(3);
        analyticsLazy = LazyKt.lazy(analyticsProvider);
    }

    public static final StationDatabase getStationDatabase() {
        return (StationDatabase) stationDatabaseLazy.getValue();
    }

    public static final TranslationDatabase getTranslationDatabase() {
        return (TranslationDatabase) translationDatabaseLazy.getValue();
    }

    public static final FirebaseAnalytics getAnalytics() {
        return (FirebaseAnalytics) analyticsLazy.getValue();
    }

    public static final PreferencesStore getPrefs() {
        return (PreferencesStore) preferencesLazy.getValue();
    }
}
