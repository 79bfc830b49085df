package app.core;

import android.media.audiofx.Equalizer;
import android.view.View;
import android.widget.CompoundButton;

import com.evleria.EqualizerActivity;

import app.radio.AppServices;
import playback.PlaybackState;

/**
 * The equalizer screen's on/off switch: stores the choice ("d_f", read by isEqualizerEnabled),
 * shows or hides the overlay that blocks the controls, switches the playback service's equalizer
 * and re-binds the preset rows, which are enabled from the same preference.
 */
public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final EqualizerActivity activity;

    /** kind 1 is the equalizer switch, the only kind there is. */
    public SwitchToggleListener(EqualizerActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        AppServices.getPrefs().prefs.edit().putBoolean("d_f", checked).apply();
        activity.binding.overlay.setVisibility(checked ? View.INVISIBLE : View.VISIBLE);
        Equalizer equalizer = PlaybackState.equalizer;
        if (equalizer != null) {
            equalizer.setEnabled(checked);
        }
        if (activity.presetAdapter != null) {
            activity.presetAdapter.notifyDataSetChanged();
        }
    }
}
