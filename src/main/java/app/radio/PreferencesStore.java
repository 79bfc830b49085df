/*
 * Keeps app settings in one private SharedPreferences file and offers typed getters and setters
 * over short fixed keys. Every setter writes through an editor and apply(), so later reads see the
 * new value at once while the disk write happens in the background. Some keys are shared by a
 * getter and a setter: hasAccess reads the "d_s" flag that setSubscriptionSkipped writes, and
 * getLanguage reads what setLanguage stores.
 */
package app.radio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PreferencesStore — čitanje i upis podešavanja aplikacije u SharedPreferences.
 */
public final class PreferencesStore {

    public final SharedPreferences prefs;

    public PreferencesStore(Context context) {
        // Because the file name is fixed, every instance in any component reads and writes the
        // same data.
        SharedPreferences preferences = context.getSharedPreferences("com.balkanradiostanice", Context.MODE_PRIVATE);
        this.prefs = preferences;
    }

    /**
     * Returns false while the key is absent.
     */
    public final boolean isEqualizerEnabled() {
        return prefs.getBoolean("d_f", false);
    }

    public final String getLanguage() {
        // Gives an empty string, not null, while no language has been chosen.
        return prefs.getString("d_j", "");
    }

    public final boolean hasAccess() {
        return prefs.getBoolean("d_s", false);
    }

    /**
     * A missing key falls back to the text of an empty JSON object, which gives an empty
     * JSONObject. A stored string that is not a JSON object throws JSONException.
     */
    public final org.json.JSONObject getEqualizerPresets() throws org.json.JSONException {
        String json = prefs.getString("d_h",
                new org.json.JSONObject().toString());
        return new org.json.JSONObject(json);
    }

    /**
     * Returns theme code 3 while no theme has been saved.
     */
    public final int getSelectedTheme() {
        return prefs.getInt("izabrana_tema", 3);
    }

    public final void setDownloadEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("d_d", enabled);
        editor.apply();
    }

    /**
     * Stores the value under "d_t". No getter in this class reads it back.
     */
    public final void setSubscriptionToken(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("d_t", url);
        editor.apply();
    }

    public final void setLanguage(String language) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("d_j", language);
        editor.apply();
    }

    public final void setSubscriptionSkipped(boolean active) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("d_s", active);
        editor.apply();
    }

    /**
     * Stores under "d_r", the key the media session callback compares with a fixed value to decide
     * whether previous and next are offered.
     */
    public final void setLastUpdateTime(long timestamp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("d_r", timestamp);
        editor.apply();
    }

    public final void setSelectedTheme(int themeCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("izabrana_tema", themeCode);
        editor.apply();
    }
}
