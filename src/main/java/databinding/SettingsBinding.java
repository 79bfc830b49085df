/*
 * Holds the settings screen's views as final references, grouped by kind. There are six clickable
 * rows, an icon and a text for each row, a back button and a title, and seven divider views. All
 * of them are set once in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of the settings screen (layout activity_settings), filled by SettingsActivity. */
public final class SettingsBinding {
    public final ConstraintLayout root;
    /**
     * One row per setting. Each row has an icon and a text with the same prefix in the next field.
     */
    public final LinearLayout audioOffloadRow, languageRow, equalizerRow, infoRow, stationOrderRow, themeRow;
    /**
     * Twelve of these fourteen TextViews pair up with the rows. backButton and titleText belong to
     * no row.
     */
    public final TextView audioOffloadIcon, audioOffloadText, backButton, languageIcon, languageText, equalizerIcon,
            equalizerText, infoIcon, infoText, stationOrderIcon, stationOrderText, themeIcon, themeText, titleText;
    /**
     * Seven dividers, one more than the number of rows.
     */
    public final View divider1, divider2, divider3, divider4, divider5, divider6, divider7;

    /**
     * Twenty-eight positional arguments, most of them TextView or View. Swapping two arguments of
     * the same type compiles without error but wires the wrong view. Callers must therefore pass
     * them in exactly this order: root, the rows, the icon/text TextViews, the back button and
     * title, then the dividers.
     */
    public SettingsBinding(ConstraintLayout root, LinearLayout audioOffloadRow, LinearLayout languageRow,
            LinearLayout equalizerRow, LinearLayout infoRow, LinearLayout stationOrderRow, LinearLayout themeRow,
            TextView audioOffloadIcon, TextView audioOffloadText, TextView backButton, TextView languageIcon,
            TextView languageText, TextView equalizerIcon, TextView equalizerText, TextView infoIcon, TextView infoText,
            TextView stationOrderIcon, TextView stationOrderText, TextView themeIcon, TextView themeText,
            TextView titleText, View divider1, View divider2, View divider3, View divider4, View divider5,
            View divider6, View divider7) {
        // Every argument is stored unchanged, with no null check.
        this.root = root;
        this.audioOffloadRow = audioOffloadRow;
        this.languageRow = languageRow;
        this.equalizerRow = equalizerRow;
        this.infoRow = infoRow;
        this.stationOrderRow = stationOrderRow;
        this.themeRow = themeRow;
        this.audioOffloadIcon = audioOffloadIcon;
        this.audioOffloadText = audioOffloadText;
        this.backButton = backButton;
        this.languageIcon = languageIcon;
        this.languageText = languageText;
        this.equalizerIcon = equalizerIcon;
        this.equalizerText = equalizerText;
        this.infoIcon = infoIcon;
        this.infoText = infoText;
        this.stationOrderIcon = stationOrderIcon;
        this.stationOrderText = stationOrderText;
        this.themeIcon = themeIcon;
        this.themeText = themeText;
        this.titleText = titleText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
    }
}
