package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.radio.AppServices;
import app.radio.PreferencesStore;
import com.evleria.GlavniActivity;
import com.evleria.SettingsActivity;

/**
 * The code picks the action. Code 2 stores true under "d_v", code 3 stores false, and 0, 1 or any
 * other code changes no preference.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int code;

    public DialogChoiceListener(int code) {
        this.code = code;
    }

    private final void ignoreClick(DialogInterface dialog, int i2) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 0:
                int defaultIndex = GlavniActivity.DEFAULT_INDEX;
                break;
            case 1:
                int defaultTab = SettingsActivity.defaultTab;
                break;
            case 2:
                int defaultTab1 = SettingsActivity.defaultTab;
                PreferencesStore preferences = AppServices.getPrefs();
                SharedPreferences.Editor editor = preferences.prefs.edit();
                editor.putBoolean("d_v", true);
                // apply writes in the background, so the click returns without waiting on storage.
                editor.apply();
                break;
            case 3:
                int defaultTab2 = SettingsActivity.defaultTab;
                PreferencesStore preferences2 = AppServices.getPrefs();
                SharedPreferences.Editor editor2 = preferences2.prefs.edit();
                editor2.putBoolean("d_v", false);
                editor2.apply();
                break;
            default:
                break;
        }
    }
}
