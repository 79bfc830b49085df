package com.evleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The ways the tests of payment, terms, cooperation, ads and consent reach their screens from the app's start, and the
 * one way a test becomes premium: a purchase through the billing stand-in's test call.
 */
public final class PayFlow {
    static final long PREMIUM = 1742865275191L;

    private PayFlow() {
    }

    /** The app's preferences, with the language chosen and the station data fresh (no download at the start). */
    public static SharedPreferences prefs(String language) {
        Context context = ApplicationProvider.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("com.balkanradiostanice", Context.MODE_PRIVATE);
        prefs.edit().putString("d_j", language).putLong("d_b", System.currentTimeMillis()).commit();
        return prefs;
    }

    /** From the start to the subscription choice (a user without premium who has not chosen yet). */
    public static SubscriptionActivity toSubscription() throws Exception {
        Activity screen = StartFlow.launch();
        assertTrue("the start-up should stop at the subscription choice, not " + screen, screen instanceof SubscriptionActivity);
        return (SubscriptionActivity) screen;
    }

    /** The subscription choice's premium button opens the payment screen. */
    static PaymentActivity toPayment() throws Exception {
        return toPayment(toSubscription());
    }

    static PaymentActivity toPayment(SubscriptionActivity choice) throws Exception {
        choice.findViewById(R.id.premiumButton).performClick();
        return (PaymentActivity) StartFlow.start(next(PaymentActivity.class));
    }

    /**
     * From the subscription choice, buys the monthly subscription on the payment screen through the billing
     * stand-in's test call: the app's own grant code stores premium and opens the main screen. The choice and the
     * payment screen have finished; they are destroyed as the system destroys them, which ends their observers.
     */
    public static void buyPremium(SubscriptionActivity choice) throws Exception {
        PaymentActivity payment = toPayment(choice);
        payment.billingConnector.connector.completePurchase("brsmonthly");
        next(GlavniActivity.class);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(choice);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(payment);
    }

    /** The subscription choice's free button opens the main screen; it is kept under a controller to pause it. */
    static ActivityController<GlavniActivity> toMainScreenFree() throws Exception {
        SubscriptionActivity choice = toSubscription();
        choice.findViewById(R.id.freeButton).performClick();
        ActivityController<GlavniActivity> main = Robolectric.buildActivity(GlavniActivity.class, next(GlavniActivity.class)).setup();
        idle();
        return main;
    }

    /** The activity the app started last, which must be of this class. */
    static Intent next(Class<? extends Activity> expected) {
        idle();
        Intent next = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Runs what the main thread has posted, with the clock moving on a little, until nothing more is due. */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }
}
