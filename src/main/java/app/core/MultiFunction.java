/*
 * Pads a view by the insets it receives, so that its content stays clear of the areas those insets
 * cover. The type value picks one of five switch branches, but every branch performs the same
 * steps, so any type gives the same result. The listener is stateless apart from that value and
 * can be attached to any view.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;

import androidx.core.view.WindowInsetsCompat;

import android.util.Log;
import android.view.View;


public final class MultiFunction implements OnApplyWindowInsetsListener {
    public final int type;

    public MultiFunction(int type) {
        this.type = type;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Each case pads the view by the system insets.
        switch (this.type) {
            // Throws at once if view is null, before any insets are read.
            case 1:
                Intrinsics.checkNotNullParameter(view, "v");
                // getInsets takes a bitmask of inset types and returns the combined insets for all
                // of them. The check on the next line throws if that result is null.
                Insets mainInsets = insets.getInsets(519);
                Intrinsics.checkNotNullExpressionValue(mainInsets, "getInsets(...)");
                // setPadding replaces any padding the view already had, for example from its
                // layout, rather than adding to it. Each new dispatch overwrites the last values,
                // so padding never accumulates.
                view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom);
                // The insets are returned unchanged, so this listener does not consume them.
                return insets;
            case 2:
                Intrinsics.checkNotNullParameter(view, "v");
                Insets paymentInsets = insets.getInsets(519);
                Intrinsics.checkNotNullExpressionValue(paymentInsets, "getInsets(...)");
                view.setPadding(paymentInsets.left, paymentInsets.top, paymentInsets.right, paymentInsets.bottom);
                return insets;
            case 3:
                Intrinsics.checkNotNullParameter(view, "v");
                Insets settingsInsets = insets.getInsets(519);
                Intrinsics.checkNotNullExpressionValue(settingsInsets, "getInsets(...)");
                view.setPadding(settingsInsets.left, settingsInsets.top, settingsInsets.right, settingsInsets.bottom);
                return insets;
            case 4:
                Intrinsics.checkNotNullParameter(view, "v");
                Insets subscriptionInsets = insets.getInsets(519);
                Intrinsics.checkNotNullExpressionValue(subscriptionInsets, "getInsets(...)");
                view.setPadding(subscriptionInsets.left, subscriptionInsets.top, subscriptionInsets.right, subscriptionInsets.bottom);
                return insets;
            // Any type other than 1 to 4, including 0 or a negative value, lands here and behaves
            // the same way.
            default:
                Intrinsics.checkNotNullParameter(view, "v");
                Insets termsInsets = insets.getInsets(519);
                Intrinsics.checkNotNullExpressionValue(termsInsets, "getInsets(...)");
                view.setPadding(termsInsets.left, termsInsets.top, termsInsets.right, termsInsets.bottom);
                return insets;
        }
    }
}
