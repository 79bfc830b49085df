/*
 * Builds a screen that shows a bundled HTML page in a WebView under a translated title and a back
 * arrow. The layout is inflated and each required child is looked up by hand; the first one that
 * is absent aborts creation with an exception naming its resource. The arrow's icon font is cached
 * in a static field of PlaybackState, so other code reading that field reuses the same Typeface.
 */
package com.evleria;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import app.radio.BackClickListener;
import app.radio.WebClient;
import app.radio.databinding.ActivitySaradnjaBinding;
import playback.PlaybackState;
import app.radio.AppServices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Screen whose views are reached through the binding filled in onCreate.
 */
public final class SaradnjaActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Stays null until onCreate finds all four views, so it must not be read earlier.
     */
    public ActivitySaradnjaBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent, and the binding is only built once every lookup
        // below succeeds.
        View view = getLayoutInflater().inflate(R.layout.activity_saradnja, null, false);
        // Each nesting level sets missingId before its lookup, so a failure reports the first
        // absent view; with the title found but the arrow absent, it names
        // txtBackStrelicaSaradnja.
        int missingId = R.id.textView;
        TextView title = view.findViewById(R.id.textView);
        if (title != null) {
            missingId = R.id.txtBackStrelicaSaradnja;
            TextView backArrow = view.findViewById(R.id.txtBackStrelicaSaradnja);
            if (backArrow != null) {
                missingId = R.id.viewTopSaradnja;
                View topBar = view.findViewById(R.id.viewTopSaradnja);
                if (topBar != null) {
                    missingId = R.id.webView;
                    WebView webView = view.findViewById(R.id.webView);
                    if (webView != null) {
                        // The layout root is assumed to be a ConstraintLayout; any other root type
                        // throws ClassCastException here.
                        ConstraintLayout root = (ConstraintLayout) view;
                        this.binding = new ActivitySaradnjaBinding(root, title, backArrow, topBar, webView);
                        setContentView(root);
                        // "arrow_back" glyph of the Material Icons font
                        this.binding.backArrow.setText("\ue5c4");
                        TextView arrowView = this.binding.backArrow;
                        Context applicationContext = getApplicationContext();
                        // The icon font is loaded once and shared
                        if (PlaybackState.iconTypeface == null) {
                            PlaybackState.iconTypeface = Typeface.createFromAsset(applicationContext.getAssets(),
                                    "material-icons-regular.ttf");
                        }
                        arrowView.setTypeface(PlaybackState.iconTypeface);
                        this.binding.backArrow.setContentDescription(AppServices.getTranslationDatabase().translate("vrati_se_nazad"));
                        this.binding.title.setText(AppServices.getTranslationDatabase().translate("saradnja_sa_nama"));
                        String text;
                        try {
                            // The whole asset is read into one string as UTF-8, matching the
                            // encoding passed to the WebView below.
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getApplicationContext().getAssets().open("saradnja.html"), java.nio.charset.StandardCharsets.UTF_8));
                            text = kotlin.io.TextStreamsKt.readText(bufferedReader instanceof BufferedReader ? bufferedReader : new BufferedReader(bufferedReader, 8192));
                        } catch (IOException e) {
                            // An unreadable asset escapes onCreate as the original IOException
                            // rather than leaving an empty page.
                            throw sneakyThrow(e);
                        }
                        this.binding.webView.setWebViewClient(new WebClient());
                        this.binding.webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);

                        binding.backArrow.setOnClickListener(new BackClickListener(this));
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Rethrows a checked exception unchanged, without declaring or wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
