/*
 * Builds the process-wide objects once in onCreate and keeps them in static fields, so other code
 * can reach them without a Context. Each field stays null until onCreate has run.
 */
package com.evleria.ostalo;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.radio.PreferencesStore;
import app.radio.StationDatabase;
import app.radio.TranslationDatabase;
import timber.log.Timber;

/**
 * The application: creates the preferences, the station and translation databases and analytics
 * that AppServices hands out.
 */
public final class App extends Application {

    public static PreferencesStore preferences;
    public static StationDatabase stationDatabase;
    public static TranslationDatabase translationDatabase;
    public static FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // The debug tree is planted first, because Timber drops log calls while no tree is
        // planted; anything logged by the objects built below would otherwise be lost.
        Timber.plant(new Timber.DebugTree());
        preferences = new PreferencesStore(this);
        // Both databases are opened with version 1 and a null third argument, one file name each.
        stationDatabase = new StationDatabase(this, "radiostanice.db", null, 1);
        translationDatabase = new TranslationDatabase(this, "translate.db", null, 1);
        analytics = FirebaseAnalytics.getInstance(this);
    }
}
