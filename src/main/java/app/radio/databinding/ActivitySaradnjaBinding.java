/*
 * Holds the cooperation screen's views as public final fields, set once by the constructor; it
 * neither inflates nor looks anything up.
 */
package app.radio.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the cooperation screen (res/layout/activity_saradnja.xml).
 */
public final class ActivitySaradnjaBinding {
    public final ConstraintLayout root;
    public final TextView title;
    public final TextView backArrow;
    public final View topBar;
    public final WebView webView;

    /**
     * Title comes before the back arrow here, the reverse of ScreenBinding's order, and both are
     * TextViews, so swapped arguments still compile.
     */
    public ActivitySaradnjaBinding(ConstraintLayout root, TextView title, TextView backArrow, View topBar, WebView webView) {
        this.root = root;
        this.title = title;
        this.backArrow = backArrow;
        this.topBar = topBar;
        this.webView = webView;
    }
}
