package app.radio;

import com.evleria.ostalo.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import W5.a_2;

public final class ServiceProvider implements a_2 {
    public final int kind;

    /**
     * kind 0 gives preferences, 1 the station database, 2 the translation database, and any other
     * value analytics. Each case reads the App field at call time and passes it to X5.h_2.b.
     */
    @Override
    public final Object b() {
        switch (this.kind) {
            case 0: {
                PreferencesStore preferences = App.preferences;
                X5.h_2.b(preferences);
                return preferences;
            }
            case 1: {
                StationDatabase stationDatabase = App.stationDatabase;
                X5.h_2.b(stationDatabase);
                return stationDatabase;
            }
            case 2: {
                TranslationDatabase translationDatabase = App.translationDatabase;
                X5.h_2.b(translationDatabase);
                return translationDatabase;
            }
            default: {
                FirebaseAnalytics analytics = App.analytics;
                X5.h_2.b(analytics);
                return analytics;
            }
        }
    }

    public ServiceProvider(int i) {
        this.kind = i;
    }
}
