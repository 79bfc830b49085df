/*
 * Handles a dialog button using the code given at construction. Code 2 stores true and code 3
 * stores false under the d_v key of the shared PreferencesStore, while codes 0, 1 and any other
 * value do nothing. Neither the dialog nor the button index is read.
 */
package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.radio.AppServices;
import app.radio.PreferencesStore;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int code;

    public DialogChoiceListener(int code) {
        this.code = code;
    }

    private final void ignoreClick(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                PreferencesStore preferences = AppServices.getPrefs();
                SharedPreferences.Editor editor = preferences.prefs.edit();
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the click does not wait on storage.
                editor.putBoolean("d_v", true);
                editor.apply();
                break;
            case 3:
                PreferencesStore offPreferences = AppServices.getPrefs();
                SharedPreferences.Editor offEditor = offPreferences.prefs.edit();
                offEditor.putBoolean("d_v", false);
                offEditor.apply();
                break;
            default:
                break;
        }
    }
}
