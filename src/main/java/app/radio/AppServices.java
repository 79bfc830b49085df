package app.radio;

import com.google.firebase.analytics.FirebaseAnalytics;

import L5.f_2;

public abstract class AppServices {

    public static final f_2 preferencesLazy;
    public static final f_2 stationDatabaseLazy;
    public static final f_2 translationDatabaseLazy;
    public static final f_2 analyticsLazy;

    static {
        // Each kind number must match its case in ServiceProvider.b(). A mismatch returns the
        // wrong object, and the cast in the accessor below then throws ClassCastException.
        ServiceProvider preferencesProvider = new ServiceProvider(0);
        preferencesLazy = new f_2(preferencesProvider);
        ServiceProvider stationDatabaseProvider = new ServiceProvider(1);
        stationDatabaseLazy = new f_2(stationDatabaseProvider);
        ServiceProvider translationDatabaseProvider = new ServiceProvider(2);
        translationDatabaseLazy = new f_2(translationDatabaseProvider);
        ServiceProvider analyticsProvider = new ServiceProvider(3);
        analyticsLazy = new f_2(analyticsProvider);
    }

    public static final StationDatabase stationDatabase() {
        return (StationDatabase) stationDatabaseLazy.a();
    }

    public static final TranslationDatabase translationDatabase() {
        return (TranslationDatabase) translationDatabaseLazy.a();
    }

    public static final FirebaseAnalytics analytics() {
        return (FirebaseAnalytics) analyticsLazy.a();
    }

    public static final PreferencesStore preferences() {
        return (PreferencesStore) preferencesLazy.a();
    }
}
