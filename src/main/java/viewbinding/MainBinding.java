/*
 * Holds MainActivity's root layout and its single text view, textPokretanje, both set once in the
 * constructor.
 */
package viewbinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of MainActivity's layout (activity_main, 0x7f0d001e). */
public final class MainBinding {
    public final ConstraintLayout root;
    public final TextView textPokretanje;

    public MainBinding(ConstraintLayout root, TextView textPokretanje) {
        this.root = root;
        this.textPokretanje = textPokretanje;
    }
}
