/*
 * Holds the six views of the subscription screen as final references. They are set once through
 * the constructor, so a screen reads its buttons and texts without looking them up again.
 */
package bindings;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of SubscriptionActivity's layout (activity_subscription, 0x7f0d0021). */
public final class SubscriptionBinding {
    public final ConstraintLayout root;
    public final Button freeButton;
    public final Button premiumButton;
    public final TextView freeNoteText;
    public final TextView premiumNoteText;
    public final TextView introText;

    public SubscriptionBinding(ConstraintLayout root, Button freeButton, Button premiumButton,
            TextView freeNoteText, TextView premiumNoteText, TextView introText) {
        // Each reference is stored exactly as passed, with no null check, so the caller must
        // supply views it has already found.
        this.root = root;
        this.freeButton = freeButton;
        this.premiumButton = premiumButton;
        this.freeNoteText = freeNoteText;
        this.premiumNoteText = premiumNoteText;
        this.introText = introText;
    }
}
