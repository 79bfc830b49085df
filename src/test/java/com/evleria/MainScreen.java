package com.evleria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.radio.AppServices;
import stubs.server.StubServer;

/** Opens the main screen as the app does (start-up with the stand-in server's data), and finds, clicks and waits. */
final class MainScreen {
    static StubServer server;

    private MainScreen() {
    }

    static SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("com.balkanradiostanice", Context.MODE_PRIVATE);
    }

    /** A user with the language chosen and the free version taken: the start-up downloads the stations, then the main screen. */
    static GlavniActivity open() throws Exception {
        return open(null);
    }

    static GlavniActivity open(File stations) throws Exception {
        prefs().edit().putString("d_j", "sr").putBoolean("d_s", true).commit();
        server = stations == null ? new StubServer() : new StubServer(stations);
        for (int tries = 0; ; tries++) {
            try {
                server.start(StubServer.DEFAULT_PORT);
                break;
            } catch (java.net.BindException e) {
                // Another run of the stand-in server still holds the port: wait for it.
                if (tries > 300) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        return (GlavniActivity) StartFlow.launch();
    }

    static void close() {
        if (server != null) {
            server.stop();
        }
    }

    /** Idles the main looper until the condition holds (background work runs on its own threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("waited in vain");
            }
            Thread.sleep(20);
        }
    }

    /** The shown TextView with this text under root, or null. */
    static TextView text(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a shown row with this text under root and clicks it (its nearest clickable parent). */
    static void click(View root, String text) throws InterruptedException {
        await(() -> text(root, text) != null);
        View view = text(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(String sql, String... args) {
        try (Cursor c = AppServices.getStationDatabase().getReadableDatabase().rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
