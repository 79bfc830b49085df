/*
 * Handles dialog button clicks for GlavniActivity and EqualizerActivity, with the code given at
 * construction choosing the action. The actions are: close the activity, stop ServisPlayer and
 * close, open the app's store page, clear d_b and restart at MainActivity, open battery
 * optimization settings, cancel a scheduled pause, or compose a contact email. The host is cast to
 * GlavniActivity for codes 0 to 8 and to EqualizerActivity for any other code, so a mismatched
 * host fails with ClassCastException. Neither the dialog nor the button index is read.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.evleria.EqualizerActivity;
import com.evleria.GlavniActivity;
import com.evleria.MainActivity;
import com.evleria.ostalo.ServisPlayer;

import app.radio.AppServices;
import androidx.appcompat.app.AppCompatActivity;
import playback.PlaybackState;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int code;
    public final AppCompatActivity target;

    public DialogClickHandler(AppCompatActivity host, int code) {
        this.code = code;
        this.target = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.code;
        switch (type) {
            // Codes 0 and 3 only finish the activity; ServisPlayer is not stopped here.
            case 0: {
                ((GlavniActivity) target).finish();
                break;
            }
            // Codes 1 and 4 call ServisPlayer.stop before finish, while the activity is still a
            // live Context.
            case 1: {
                GlavniActivity glavniActivity = (GlavniActivity) target;
                ServisPlayer.stop(glavniActivity);
                glavniActivity.finish();
                break;
            }
            case 2: {
                // Opens the store page of the app for the current flavor
                Context context = (GlavniActivity) target;
                // The message is looked up before any intent starts, so both fallbacks can show
                // it.
                String message = AppServices.getTranslationDatabase().translate("nije_moguce_otvaranje_prodavnice");
                // The literal flavor string picks the store. This branch pins the store app
                // package so the link opens in that app.
                if ("playStoreFull".contains("playStore")) {
                    try {
                        Intent playStoreIntent = new Intent("android.intent.action.VIEW");
                        String packageName = context.getPackageName();
                        playStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        playStoreIntent.setPackage("com.android.vending");
                        context.startActivity(playStoreIntent);
                    } catch (ActivityNotFoundException e) {
                        // The same page then opens without a package, so
                        // any app that handles https links can take it.
                        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        Intent browserIntent = new Intent("android.intent.action.VIEW");
                        String packageName = context.getPackageName();
                        browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        context.startActivity(browserIntent);
                    }
                } else if ("playStoreFull".contains("huaweiStore")) {
                    try {
                        Intent appGalleryIntent = new Intent("android.intent.action.VIEW");
                        String packageName = context.getPackageName();
                        // The appmarket scheme needs a store app to handle it. Without one, a
                        // toast is shown and the app's web page opens instead.
                        appGalleryIntent.setData(Uri.parse("appmarket://details?id=" + packageName));
                        context.startActivity(appGalleryIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        Intent browserIntent = new Intent("android.intent.action.VIEW");
                        browserIntent.setData(Uri.parse("https://appgallery.huawei.com/#/app/C000000000"));
                        context.startActivity(browserIntent);
                    }
                }
                break;
            }
            case 3: {
                ((GlavniActivity) target).finish();
                break;
            }
            case 4: {
                GlavniActivity glavniActivity = (GlavniActivity) target;
                ServisPlayer.stop(glavniActivity);
                glavniActivity.finish();
                break;
            }
            case 5: {
                GlavniActivity glavniActivity = (GlavniActivity) target;
                // The last download time is cleared, so MainActivity downloads the station list
                // again.
                AppServices.getPrefs().prefs.edit().putLong("d_b", 0L).apply();
                // MainActivity is started before finish, while glavniActivity is still a valid
                // Context for the intent.
                glavniActivity.startActivity(new Intent(glavniActivity, MainActivity.class));
                glavniActivity.finish();
                break;
            }
            case 6: {
                // Opens the system battery optimization settings
                Context context = (GlavniActivity) target;
                Intent settingsIntent = new Intent();
                // This action opens the system screen for battery optimization.
                // ActivityNotFoundException is not caught here.
                settingsIntent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                context.startActivity(settingsIntent);
                break;
            }
            case 7: {
                // Cancels the scheduled pause
                GlavniActivity glavniActivity = (GlavniActivity) target;
                // Zeroing resumeAtMillis is how the cancel is recorded, and the toast text comes
                // from the translation database.
                PlaybackState.resumeAtMillis = 0L;
                Toast.makeText(glavniActivity, AppServices.getTranslationDatabase().translate("otkazali_ste_pauziranje"), Toast.LENGTH_LONG).show();
                break;
            }
            case 8: {
                // Contact
                Context context = (GlavniActivity) target;
                // The app label is read from the PackageManager once and cached in
                // PlaybackState.appName. Later clicks reuse it while it is non-empty.
                if (Intrinsics.areEqual(PlaybackState.appName, "")) {
                    ApplicationInfo applicationInfo;
                    applicationInfo = context.getApplicationInfo();
                    PackageManager packageManager = context.getPackageManager();
                    Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
                    PlaybackState.appName = packageManager.getApplicationLabel(applicationInfo).toString();
                }
                // For example, a label "App" gives the subject "App (Android)".
                String subject = PlaybackState.appName + " (Android)";
                Uri mailToUri = Uri.parse("mailto:contact@mail.example");
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the
                // chooser title is translated.
                Intent intent = new Intent(Intent.ACTION_SENDTO, mailToUri);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, "");
                context.startActivity(Intent.createChooser(intent, AppServices.getTranslationDatabase().translate("posalji_email_preko")));
                break;
            }
            // Any code outside 0 to 8 treats the host as an EqualizerActivity and only finishes
            // it.
            default: {
                // Exit equalizer
                EqualizerActivity equalizerActivity = (EqualizerActivity) target;
                equalizerActivity.finish();
                break;
            }
        }
    }
}
