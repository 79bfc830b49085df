package app.radio;

import com.evleria.ostalo.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;

public final class ServiceProvider implements Function0<Object> {
    public final int kind;

    /**
     * kind 0 gives preferences, 1 the station database, 2 the translation database, and any other
     * value analytics. Each case reads the App field at call time and checks that it is set.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PreferencesStore preferences = App.preferences;
                java.util.Objects.requireNonNull(preferences);
                return preferences;
            }
            case 1: {
                StationDatabase stationDatabase = App.stationDatabase;
                java.util.Objects.requireNonNull(stationDatabase);
                return stationDatabase;
            }
            case 2: {
                TranslationDatabase translationDatabase = App.translationDatabase;
                java.util.Objects.requireNonNull(translationDatabase);
                return translationDatabase;
            }
            default: {
                FirebaseAnalytics analytics = App.analytics;
                java.util.Objects.requireNonNull(analytics);
                return analytics;
            }
        }
    }

    public ServiceProvider(int kind) {
        this.kind = kind;
    }
}
