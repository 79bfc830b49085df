/*
 * Holds the terms screen's views as public final fields, set once by the constructor; nothing here
 * inflates the layout or looks views up.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the terms screen (layout 0x7f0d0022, res/layout/activity_terms.xml).
 */
public final class ScreenBinding {
    public final ConstraintLayout root;
    public final TextView backButton;
    public final TextView title;
    public final View separator;
    public final WebView webView;

    /**
     * Argument order matters: back button before title, the reverse of ActivitySaradnjaBinding,
     * which takes the title first.
     */
    public ScreenBinding(ConstraintLayout root, TextView backButton, TextView title, View separator, WebView webView) {
        this.root = root;
        this.backButton = backButton;
        this.title = title;
        this.separator = separator;
        this.webView = webView;
    }
}
