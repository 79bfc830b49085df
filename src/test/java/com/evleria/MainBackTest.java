/*
 * Checks the back key on the main screen. Back closes search first, then the details list opened
 * from a genre. Only after that does it reach the exit question while the player is playing; its
 * three answers keep the screen, exit with the player running, or exit and stop the player
 * service. With nothing playing, back finishes at once. Playing is simulated through
 * SubscriptionViewModel.playingState, which outlives each launch, so every later launch sees the
 * value last set.
 */
package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import app.radio.SubscriptionViewModel;

/** Back closes search or the station list, asks while playing, else exits. */
@RunWith(RobolectricTestRunner.class)
public class MainBackTest {
    @Test
    public void backClosesSearchAndListAsksWhilePlayingAndExitsOtherwise() throws Exception {
        // The application's shadow records stopped services, letting the test tell whether the
        // player was stopped.
        ShadowApplication app = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext());
        try {
            GlavniActivity screen = MainScreen.open();
            screen.binding.searchButton.performClick();
            MainScreen.back(screen);
            assertEquals(View.INVISIBLE, screen.binding.searchLayout.getVisibility());
            screen.binding.tabLayout.getTabAt(2).select();
            // The third tab lists entries such as Pop; clicking one opens detailsLayout, which
            // back should close before any exit question.
            MainScreen.click(screen.binding.viewPager, "Pop");
            MainScreen.await(() -> screen.binding.detailsLayout.getVisibility() == View.VISIBLE);
            MainScreen.back(screen);
            assertEquals(View.INVISIBLE, screen.binding.detailsLayout.getVisibility());

            // Playing: cancel keeps the screen, "yes" keeps the station playing in the background.
            SubscriptionViewModel.getInstance().playingState.setValue(true);
            // The neutral button cancels: the activity stays, so the same screen can be asked
            // again.
            answer(screen, DialogInterface.BUTTON_NEUTRAL);
            assertFalse(screen.isFinishing());
            answer(screen, DialogInterface.BUTTON_POSITIVE);
            assertTrue(screen.isFinishing());
            // "Yes" finishes without stopping any service, so no stopped service is recorded.
            assertNull(app.getNextStoppedService());

            // "No" stops the player and exits.
            GlavniActivity second = (GlavniActivity) StartFlow.launch();
            answer(second, DialogInterface.BUTTON_NEGATIVE);
            assertTrue(second.isFinishing());
            // The player service is recognised by its component class name.
            assertEquals("com.evleria.ostalo.ServisPlayer", app.getNextStoppedService().getComponent().getClassName());

            // Not playing: back exits at once.
            SubscriptionViewModel.getInstance().playingState.setValue(false);
            GlavniActivity third = (GlavniActivity) StartFlow.launch();
            // With playingState false, no dialog appears and the single back press finishes the
            // activity.
            MainScreen.back(third);
            assertTrue(third.isFinishing());
        } finally {
            MainScreen.close();
        }
    }

    private static void answer(GlavniActivity screen, int button) {
        // Presses back, expects the latest AlertDialog to be the one titled "Izlaz", clicks the
        // given button, then idles the looper so the click's handler runs before the caller
        // asserts.
        MainScreen.back(screen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Izlaz", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
