package com.evleria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Runs the app's start-up in Robolectric as a user meets it, for the start host and the tests. */
final class StartFlow {
    private StartFlow() {
    }

    /** Starts the launcher activity that the manifest declares, and follows the start-up. */
    static Activity launch() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return follow(start(launcher));
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Idles the main looper while background work runs and follows started activities into the next
     * screen, until a screen waits for the user: a dialog shows, or a screen other than the splash
     * (MainActivity) stays without starting another one.
     */
    static Activity follow(Activity current) throws Exception {
        long deadline = System.currentTimeMillis() + 60_000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shownDialog() != null) {
                return current;
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = start(next);
                quietSince = System.currentTimeMillis();
            } else if (!(current instanceof MainActivity) && System.currentTimeMillis() - quietSince > 300) {
                return current;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the start-up reached no waiting screen; it is at " + current);
    }

    static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Picks the language with this code in the language dialog, then presses its OK button. */
    static void chooseLanguage(AlertDialog dialog, String code) {
        String label = switch (code) {
            case "sr" -> "Srpski";
            case "hr" -> "Hrvatski";
            case "bs" -> "Bosanski";
            case "mk" -> "Македонски";
            case "cg" -> "Crnogorski";
            case "sl" -> "Slovenščina";
            default -> throw new IllegalArgumentException("unknown language code " + code);
        };
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                return;
            }
        }
        throw new IllegalArgumentException("the dialog does not offer " + label);
    }

    /** The texts a user sees: shown TextViews (buttons too) of the screen, then of a shown dialog. */
    static List<String> visibleTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        AlertDialog dialog = shownDialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen (and a shown dialog over it, centred on a dimmed screen) into a PNG file. */
    static void savePicture(Activity screen, File file) throws Exception {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        AlertDialog dialog = shownDialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
