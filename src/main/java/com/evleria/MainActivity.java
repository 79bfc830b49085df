/*
 * Runs the startup screen. onCreate builds the view from the layout and applies the stored theme
 * and data-collection choice. It then either asks for a language, when none is stored, or calls
 * prepareData. prepareData copies the bundled translation database when needed and launches a
 * background download or refresh. State is shared through static PlaybackState fields: startupDone
 * decides whether onCreate goes past the loading text, loadingText carries the message shown, and
 * filesDir and language are set by prepareData. openNextScreen ends the screen by starting either
 * GlavniActivity or SubscriptionActivity.
 */
package com.evleria;

import kotlin.jvm.internal.Intrinsics;
import app.radio.AppServices;
import app.radio.PreferencesStore;

import timber.log.Timber;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;



import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.WeakHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;



import app.core.DbDownloaderKt;
import app.core.DelayedRefreshKt;
import app.core.MainDismissListener;
import app.core.MultiFunction;
import app.core.SettingsChoiceListener;
import app.core.ApplyChoiceClickListener;

import viewbinding.MainBinding;

import playback.PlaybackState;

public final class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate once every required view is found; prepareData writes to its text view, so
     * it needs onCreate to have got that far.
     */
    public MainBinding binding;

    // Removes files left over from an earlier data download.
    public static void deleteDownloadFiles() {
        // Paths are built from PlaybackState.filesDir, which prepareData sets before it calls this
        // method just ahead of a new download.
        if (new File(PlaybackState.filesDir.concat("/dbdown-v2.zip")).exists()) {
            new File(PlaybackState.filesDir.concat("/dbdown-v2.zip")).delete();
        }
        if (new File(PlaybackState.filesDir.concat("/dbdown-v2.json")).exists()) {
            new File(PlaybackState.filesDir.concat("/dbdown-v2.json")).delete();
        }
    }

    /**
     * Goes to GlavniActivity when the prefs report access or the "d_r" long equals the same fixed
     * value that also unlocks the full language list; otherwise goes to SubscriptionActivity. Both
     * branches set startupDone and call finish(), so this loading screen is not left on the back
     * stack.
     */
    public final void openNextScreen() {
        boolean isPlaybackActive = AppServices.getPrefs().hasAccess();
        if (isPlaybackActive || AppServices.getPrefs().prefs.getLong("d_r", 0L) == 1742865275191L) {
            PlaybackState.startupDone = true;
            startActivity(new Intent(this, (Class<?>) GlavniActivity.class));
            finish();
        } else {
            PlaybackState.startupDone = true;
            startActivity(new Intent(this, (Class<?>) SubscriptionActivity.class));
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Inflated without a parent. Each required child id is then checked in turn, and missingId
        // always holds the id being looked up, so the exception at the end names the first view
        // that is absent.
        View inflatedView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int missingId = R.id.startup_main;
        if (ViewBindings.findChildViewById(inflatedView, R.id.startup_main) != null) {
            missingId = R.id.startup_logo;
            if (ViewBindings.findChildViewById(inflatedView, R.id.startup_logo) != null) {
                missingId = R.id.startup_progress;
                if (ViewBindings.findChildViewById(inflatedView, R.id.startup_progress) != null) {
                    missingId = R.id.textPokretanje;
                    TextView startupText = ViewBindings.findChildViewById(inflatedView, R.id.textPokretanje);
                    if (startupText != null) {
                        ConstraintLayout root = (ConstraintLayout) inflatedView;
                        // The binding keeps only the root and the startup text view; the other
                        // checked views are required to exist but are not stored.
                        this.binding = new MainBinding(root, startupText);
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        setContentView(root);
                        View mainView = findViewById(R.id.startup_main);
                        MultiFunction insetsListener = new MultiFunction(1);
                        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);
                        // Below Android P a stored 3, which from P on falls to the follow-system
                        // branch, is rewritten to 1 and saved. After that, 1 means light and any
                        // other value means dark.
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt < Build.VERSION_CODES.P) {
                            if (AppServices.getPrefs().getSelectedTheme() == 3) {
                                AppServices.getPrefs().setSelectedTheme(1);
                            }
                            if (AppServices.getPrefs().getSelectedTheme() == 1) {
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            } else {
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            }
                        } else {
                            // From P on, 1 is light, 2 is dark, and any other value, including 3,
                            // follows the system setting.
                            int selectedTheme = AppServices.getPrefs().getSelectedTheme();
                            if (selectedTheme != 1) {
                                if (selectedTheme != 2) {
                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                                } else {
                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                                }
                            } else {
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            }
                        }
                        PreferencesStore prefs = AppServices.getPrefs();
                        // "d_a" is written only while it is zero or missing, as now plus
                        // 86,400,000 ms (one day). For example, now = 1,000,000 stores 86,401,000,
                        // and later starts leave it unchanged.
                        if (prefs.prefs.getLong("d_a", 0L) <= 0L) {
                            PreferencesStore prefs2 = AppServices.getPrefs();
                            long dayLater = System.currentTimeMillis() + 86400000L;
                            SharedPreferences.Editor editor = prefs2.prefs.edit();
                            editor.putLong("d_a", dayLater);
                            editor.apply();
                        }
                        PreferencesStore prefs3 = AppServices.getPrefs();
                        // "d_c" records the time of the first start in the same write-once way,
                        // with no offset.
                        if (prefs3.prefs.getLong("d_c", 0L) <= 0L) {
                            PreferencesStore prefs4 = AppServices.getPrefs();
                            long currentTimeMillis = System.currentTimeMillis();
                            SharedPreferences.Editor editor = prefs4.prefs.edit();
                            editor.putLong("d_c", currentTimeMillis);
                            editor.apply();
                        }
                        // Shows whatever message the last run of prepareData stored, or the
                        // initial loadingText before any run.
                        this.binding.textPokretanje.setText(PlaybackState.loadingText);
                        // When startupDone is false, the flag is set and onCreate stops here with
                        // only the loading text shown. The rest of startup runs only when the flag
                        // was already true. prepareData clears it at its end, and openNextScreen
                        // sets it.
                        if (!PlaybackState.startupDone) {
                            PlaybackState.startupDone = true;
                            return;
                        }
                        // Applies the stored data-collection choice to analytics and crash reporting.
                        if ("playStoreFull".contains("playStore")) {
                            // "d_d" defaults to false, so collection stays off until the stored
                            // choice turns it on. Analytics and crash reporting are switched on or
                            // off together in both branches.
                            if (AppServices.getPrefs().prefs.getBoolean("d_d", false)) {
                                FirebaseAnalytics measurement = AppServices.getAnalytics();
                                measurement.setAnalyticsCollectionEnabled(true);
                                FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
                                if (crashReporter == null) {
                                    throw new NullPointerException("FirebaseCrashlytics component is not present.");
                                }
                                crashReporter.setCrashlyticsCollectionEnabled(true);
                            } else {
                                FirebaseAnalytics measurement = AppServices.getAnalytics();
                                measurement.setAnalyticsCollectionEnabled(false);
                                FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
                                if (crashReporter == null) {
                                    throw new NullPointerException("FirebaseCrashlytics component is not present.");
                                }
                                crashReporter.setCrashlyticsCollectionEnabled(false);
                            }
                        }
                        // An empty stored language shows the chooser and returns, so prepareData
                        // is not called from here in that case.
                        if (Intrinsics.areEqual(AppServices.getPrefs().getLanguage(), "")) {
                            // The holders are shared with the dialog listeners. The choice
                            // listener gets selectedIndex, which starts at -1 (nothing picked),
                            // and the OK listener gets selectedIndex, dialogHolder and this
                            // activity.
                            Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
                            Ref.IntRef selectedIndex = new Ref.IntRef();
                            selectedIndex.element = -1;
                            String storedLanguage = AppServices.getPrefs().getLanguage();
                            int checkedItem = -1;
                            if (storedLanguage != null) {
                                // Matches the code by hash first and then by equals, giving sr 0,
                                // hr 1, bs 2, mk 3, cg 4, sl 5, and -1 for anything else. Since
                                // this branch is reached only with an empty stored language, the
                                // result here is -1 and no item starts checked.
                                int hashCode = storedLanguage.hashCode();
                                checkedItem = hashCode != 3153 ? hashCode != 3172 ? hashCode != 3338 ? hashCode != 3486 ? hashCode != 3673 ? (hashCode == 3679 && storedLanguage.equals("sr")) ? 0 : -1 : !storedLanguage.equals("sl") ? -1 : 5 : !storedLanguage.equals("mk") ? -1 : 3 : !storedLanguage.equals("hr") ? -1 : 1 : !storedLanguage.equals("cg") ? -1 : 4 : !storedLanguage.equals("bs") ? -1 : 2;
                            }
                            // The six-language list is offered only when "d_r" holds the same
                            // fixed value that openNextScreen accepts; otherwise the list has
                            // three entries.
                            boolean showAllLanguages = AppServices.getPrefs().prefs.getLong("d_r", 0L) == 1742865275191L;
                            String[] languages = showAllLanguages ? new String[]{"Srpski", "Hrvatski", "Bosanski", "Македонски", "Crnogorski", "Slovenščina"} : new String[]{"Srpski", "Hrvatski", "Slovenščina"};
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Izaberite jezik");
                            builder.setSingleChoiceItems(languages, checkedItem, new SettingsChoiceListener(languages, selectedIndex, 0));
                            builder.setPositiveButton(getString(R.string.ok), new ApplyChoiceClickListener(selectedIndex, dialogHolder, this, 0));
                            // Cancelling the dialog, for example with Back, goes to
                            // MainDismissListener with this activity.
                            builder.setOnCancelListener(new MainDismissListener(this));
                            Dialog dialog = builder.create();
                            Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                            // The dialog is stored in the holder before show(), so the OK listener
                            // can reach it once a button is pressed.
                            dialogHolder.element = dialog;
                            dialog.show();
                            return;
                        }
                        prepareData();
                        return;
                    }
                }
            }
        }
        // Reached only when one of the required view lookups fails; getResourceName gives the full
        // resource name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(missingId)));
    }

    /**
     * Sets the language and files path, refreshes the local translation database when needed, and
     * installs a default TLS socket factory. It then starts one background job: a full download
     * when the last one is more than three days old, otherwise a delayed refresh.
     */
    public final void prepareData() {
        String storedLanguage = AppServices.getPrefs().getLanguage();
        // A null or empty stored language both end up as "sr".
        if (storedLanguage == null) {
            storedLanguage = "sr";
        }
        PlaybackState.language = storedLanguage;
        if (PlaybackState.language.equals("")) {
            PlaybackState.language = "sr";
        }
        String filesDir = getApplicationContext().getFilesDir().toString();
        Intrinsics.checkNotNullExpressionValue(filesDir, "toString(...)");
        PlaybackState.filesDir = filesDir;
        String versionName = PlaybackState.getVersion(this);
        // Turns the version name into a number by removing separators; for example, "1,2.3"
        // becomes "1.2.3" and then 123. Any other non-digit character makes parseLong throw
        // NumberFormatException, which is not caught here.
        String versionDigits = versionName.replace(",", ".").replace(".", "");
        long currentVersion = Long.parseLong(versionDigits);
        // "d_o" holds the version whose database was last copied, and is 0 before the first copy.
        long savedVersion = AppServices.getPrefs().prefs.getLong("d_o", 0L);
        File databasePath = getApplicationContext().getDatabasePath("translate.db");
        // Copies the bundled database again after a version change or when it is missing.
        if (currentVersion != savedVersion || !databasePath.exists()) {
            File databaseFile = getApplicationContext().getDatabasePath("translate.db");
            File shmFile = getApplicationContext().getDatabasePath("translate.db-shm");
            File walFile = getApplicationContext().getDatabasePath("translate.db-wal");
            File journalFile = getApplicationContext().getDatabasePath("translate.db-journal");
            // The old database and its SQLite side files (-shm, -wal, -journal) are deleted so
            // none of them is paired with the fresh copy.
            if (databaseFile.exists()) {
                databaseFile.delete();
            }
            if (shmFile.exists()) {
                shmFile.delete();
            }
            if (walFile.exists()) {
                walFile.delete();
            }
            if (journalFile.exists()) {
                journalFile.delete();
            }
            // Both streams are closed however the copy ends.
            try (InputStream input = getApplicationContext().getAssets().open("translate.db");
                 FileOutputStream output = new FileOutputStream(databaseFile)) {
                Intrinsics.checkNotNullExpressionValue(input, "open(...)");
                byte[] buffer = new byte[1024];
                int count;
                // Copies in 1024-byte chunks until read returns 0 or -1.
                while ((count = input.read(buffer)) > 0) {
                    output.write(buffer, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // "d_o" is saved only after the copy completes. On IOException it keeps its old
                // value, so the copy is tried again at the next start.
                SharedPreferences.Editor editor = AppServices.getPrefs().prefs.edit();
                editor.putLong("d_o", currentVersion);
                editor.apply();
            } catch (IOException e) {
                Timber.e(e);
            }
        }
        try {
            // Null key and trust managers select the platform defaults. The resulting factory
            // becomes the default for every later HttpsURLConnection. On failure the error is
            // logged and the existing default stays.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (KeyManagementException e) {
            Timber.e(e);
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
        }
        // "d_b" is compared with now minus 259,200,000 ms (three days). A value of 0, or any time
        // older than that, takes the download branch.
        if (AppServices.getPrefs().prefs.getLong("d_b", 0L) < System.currentTimeMillis() - 259200000L) {
            this.binding.textPokretanje.setText(AppServices.getTranslationDatabase().translate("preuzimam_podatke_molim_vas_sacekajte"));
            PlaybackState.loadingText = AppServices.getTranslationDatabase().translate("preuzimam_podatke_molim_vas_sacekajte");
            // Leftover zip and json files are removed before the new download starts.
            deleteDownloadFiles();
            // Runs downloadDb on a new IO-dispatcher scope and passes it this activity, so
            // onCreate returns without waiting for it.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> DbDownloaderKt.downloadDb(this, cont));
        } else {
            this.binding.textPokretanje.setText(AppServices.getTranslationDatabase().translate("ucitavam_stanice_molim_vas_sacekajte"));
            PlaybackState.loadingText = AppServices.getTranslationDatabase().translate("ucitavam_stanice_molim_vas_sacekajte");
            // Same launch pattern as the download branch, running delayedRefresh instead.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> DelayedRefreshKt.delayedRefresh(this, cont));
        }
        // Cleared right after the job is launched, so a later onCreate stops at the loading text
        // until openNextScreen sets the flag again.
        PlaybackState.startupDone = false;
    }
}
