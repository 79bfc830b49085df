package com.evleria;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import playback.PlaybackState;

/** Opens the settings screen from the main menu, and the equalizer from the settings, as a user does. */
final class SettingsScreen {
    private SettingsScreen() {
    }

    static SettingsActivity open() throws Exception {
        GlavniActivity main = MainScreen.open();
        return (SettingsActivity) StartFlow.start(MainMenuTest.target(main, 4));
    }

    /** With playback running (its equalizer on session 1, see DeviceEqualizer), the settings' equalizer row. */
    static EqualizerActivity openEqualizer() throws Exception {
        SettingsActivity settings = open();
        if (PlaybackState.equalizer == null) {
            PlaybackState.equalizer = new Equalizer(0, 1);
        }
        MainScreen.click(settings.binding.root, "Ekvilajzer");
        Intent next = shadowOf(settings).getNextStartedActivity();
        return (EqualizerActivity) StartFlow.start(next);
    }

    static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        ListAdapter adapter = dialog.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks the item with this label and presses OK. */
    static void choose(AlertDialog dialog, String label) {
        int i = items(dialog).indexOf(label);
        dialog.getListView().performItemClick(dialog.getListView().getAdapter().getView(i, null, dialog.getListView()), i, i);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
