/*
 * Holds the equalizer screen's eight views as final references, passed in once through the
 * constructor: the bars in equalizerView, the preset list, the on/off switch, and the covering
 * overlay.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.fragmenti.EqualizerView;

/** View binding of the equalizer screen (layout activity_equalizer), filled by EqualizerActivity. */
public final class EqualizerBinding {
    public final ConstraintLayout root;
    public final ImageView logo;
    public final RecyclerView presetList;
    public final SwitchCompat enableSwitch;
    public final TextView title;
    public final EqualizerView equalizerView;
    /** Covers the bars and the preset list while the equalizer is off. */
    public final View overlay;
    public final View separator;

    /**
     * The parameters are positional, and several of them share the type View or TextView. Swapping
     * two of them still compiles, so callers must keep this order.
     */
    public EqualizerBinding(ConstraintLayout root, ImageView logo, RecyclerView presetList, SwitchCompat enableSwitch,
            TextView title, EqualizerView equalizerView, View overlay, View separator) {
        // Every field is assigned as given, with no null check, so each view must be found before
        // construction.
        this.root = root;
        this.logo = logo;
        this.presetList = presetList;
        this.enableSwitch = enableSwitch;
        this.title = title;
        this.equalizerView = equalizerView;
        this.overlay = overlay;
        this.separator = separator;
    }
}
