/*
 * Walks the items of the main-screen popup menu by item id and checks where each one leads. Most
 * items start an intent: payment, battery-optimisation settings, settings, a store details URL,
 * two email choosers, SaradnjaActivity and a view action. The sleep-timer item's dialog sets and
 * then clears PlaybackState.resumeAtMillis. The reload item clears d_b and finishes the screen,
 * and exit stops the player service. pick opens the popup and clicks the matching row, target
 * returns the activity intent the item started, and find searches a view tree by type.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import playback.PlaybackState;

/** Each item of the main menu reaches its target. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void everyMenuItemReachesItsTarget() throws Exception {
        try {
            GlavniActivity screen = MainScreen.open();
            // Items are looked up by menu item id, not by position, so these ids must match the
            // menu's own ids.
            assertEquals(PaymentActivity.class.getName(), target(screen, 0).getComponent().getClassName());
            assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", target(screen, 2).getAction());
            assertEquals(SettingsActivity.class.getName(), target(screen, 4).getComponent().getClassName());
            assertEquals("https://play.google.com/store/apps/details?id=com.evleria", target(screen, 5).getDataString());
            // Ids 6 and 7 start a chooser, with the email intent carried inside it as
            // EXTRA_INTENT.
            Intent addStation = target(screen, 6).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("mailto:contact@mail.example", addStation.getDataString());
            Intent contact = target(screen, 7).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Radio Stanice (Android)", contact.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(SaradnjaActivity.class.getName(), target(screen, 8).getComponent().getClassName());
            assertEquals(Intent.ACTION_VIEW, target(screen, 9).getAction());

            // Sleep timer: 10 minutes, then cancelled from the same dialog.
            pick(screen, 3);
            AlertDialog timer = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) find(timer.getWindow().getDecorView(), EditText.class)).setText("10");
            timer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            long end = PlaybackState.resumeAtMillis;
            // Ten minutes is 600_000 ms; the 5 s tolerance covers the time between the click and
            // reading the clock.
            assertTrue(Math.abs(end - System.currentTimeMillis() - 600_000L) < 5_000L);
            pick(screen, 3);
            // The neutral button of the same dialog cancels the timer, resetting the end time to
            // 0.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0L, PlaybackState.resumeAtMillis);

            // Download the list again: the start-up screen opens with the data marked old.
            assertEquals(MainActivity.class.getName(), target(screen, 1).getComponent().getClassName());
            // The default of -1 tells a missing key apart from the 0 this item stores.
            assertEquals(0L, MainScreen.prefs().getLong("d_b", -1L));
            assertTrue(screen.isFinishing());

            // Exit: the player is stopped and the screen closes.
            screen = (GlavniActivity) StartFlow.launch();
            pick(screen, 10);
            assertEquals("com.evleria.ostalo.ServisPlayer", shadowOf((android.app.Application) ApplicationProvider.getApplicationContext())
                    .getNextStoppedService().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        } finally {
            MainScreen.close();
        }
    }

    /** Opens the menu from its button and picks the item with this id. */
    static void pick(GlavniActivity screen, int id) {
        screen.binding.menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is found as the latest popup window the application shadow saw.
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) find(popup.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == id) {
                // performItemClick needs a row view; getView with a null convertView builds one
                // from the adapter, and the idle that follows runs the item's handler.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no row carries this item id.
        throw new AssertionError("the menu has no item " + id);
    }

    static Intent target(GlavniActivity screen, int id) {
        pick(screen, id);
        // getNextStartedActivity consumes the started intent, so each call sees the next one; it
        // returns null when none is queued.
        return shadowOf(screen).getNextStartedActivity();
    }

    static View find(View root, Class<?> type) {
        // The root itself is checked before its children, so a matching root is returned directly;
        // the result is null if nothing matches.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
