/*
 * Shows the terms-of-use screen: it inflates the layout, checks that each required view exists,
 * and stores them in a ScreenBinding. It then sets up the back button and title, and loads a
 * bundled HTML page chosen by the current language. If any required view is missing, it throws a
 * NullPointerException naming that view's resource.
 */
package com.evleria;

import kotlin.jvm.internal.Intrinsics;
import app.radio.AppServices;

import playback.PlaybackState;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.MultiFunction;

import androidx.viewbinding.ViewBindings;

import androidx.appcompat.app.AppCompatActivity;

import java.util.WeakHashMap;

import app.binding.ScreenBinding;


public final class TermsActivity extends AppCompatActivity {
    /**
     * Assigned only after all five required views are found, so it stays null until onCreate gets
     * that far.
     */
    public ScreenBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Inflated with no parent, so it is attached only by the later setContentView call.
        View root = getLayoutInflater().inflate(R.layout.activity_terms, null, false);
        // Tracks which required child view is being looked up, for the error message.
        int missingId = R.id.main;
        // Each nested level updates missingId before its lookup, so a null result falls through to
        // the throw with the right ID. For example, a missing title leaves missingId at
        // termsTitle.
        if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.main) != null) {
            missingId = R.id.termsBackButton;
            TextView backButton = ViewBindings.findChildViewById(root, R.id.termsBackButton);
            if (backButton != null) {
                missingId = R.id.termsTitle;
                TextView titleView = ViewBindings.findChildViewById(root, R.id.termsTitle);
                if (titleView != null) {
                    missingId = R.id.termsSeparator;
                    View separator = ViewBindings.findChildViewById(root, R.id.termsSeparator);
                    if (separator != null) {
                        missingId = R.id.termsWebView;
                        WebView webView = ViewBindings.findChildViewById(root, R.id.termsWebView);
                        if (webView != null) {
                            // This cast requires the inflated root itself to be a
                            // ConstraintLayout.
                            ConstraintLayout layout = (ConstraintLayout) root;
                            this.binding = new ScreenBinding(layout, backButton, titleView, separator, webView);
                            Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
                            setContentView(layout);
                            View main = findViewById(R.id.main);
                            // EdgeToEdge.enable lets content extend under the system bars, so
                            // window insets for the main view are passed to this listener.
                            MultiFunction insetsListener = new MultiFunction(5);
                            ViewCompat.setOnApplyWindowInsetsListener(main, insetsListener);

                            /** @noinspection ConstantConditions */
                            this.binding.backButton.setText("\ue5c4");
                            ScreenBinding screenBinding = this.binding;
                            Context applicationContext = getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                            // The icon font is loaded once and cached.
                            if (PlaybackState.iconTypeface == null) {
                                PlaybackState.iconTypeface = Typeface.createFromAsset(applicationContext.getAssets(),
                                        "material-icons-regular.ttf");
                            }
                            // The glyph set just above only displays as an icon once this icon
                            // typeface is applied.
                            screenBinding.backButton.setTypeface(PlaybackState.iconTypeface);
                            /** @noinspection ConstantConditions */
                            this.binding.backButton.setContentDescription(AppServices.getTranslationDatabase().translate("vrati_se_nazad"));
                            /** @noinspection ConstantConditions */
                            this.binding.backButton.setOnClickListener(v -> finish());
                            /** @noinspection ConstantConditions */
                            this.binding.title.setText(AppServices.getTranslationDatabase().translate("subs_uslovi_koriscenja_naslov"));
                            // PlaybackState.language must not be null, because a switch on a null
                            // String throws NullPointerException. Any code not listed here falls
                            // back to the same Serbian page as "sr".
                            switch (PlaybackState.language) {
                                case "cg" ->
                                        this.binding.webView.loadUrl("file:///android_asset/terms-cg.html");
                                case "sr" ->
                                        this.binding.webView.loadUrl("file:///android_asset/terms-sr.html");
                                case "mk" ->
                                        this.binding.webView.loadUrl("file:///android_asset/terms-mk.html");
                                case "sl" ->
                                        this.binding.webView.loadUrl("file:///android_asset/terms-sl.html");
                                case "hr" ->
                                        this.binding.webView.loadUrl("file:///android_asset/terms-hr.html");
                                case "bs" ->
                                        this.binding.webView.loadUrl("file:///android_asset/terms-bs.html");
                                default ->
                                        this.binding.webView.loadUrl("file:///android_asset/terms-sr.html");
                            }
                            // Returning here skips the missing-view error below, which is reached
                            // only when a lookup returned null.
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" form, so the message identifies
        // the exact view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
