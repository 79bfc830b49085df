/*
 * Holds the five views of one station row as public final fields, so a row can be filled without
 * searching the view tree again.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of one station row (layout item_station, 0x7f0d00ba). */
public final class ItemStationBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;
    public final TextView detail;

    /**
     * Only stores the views it is given; nothing is checked for null.
     */
    public ItemStationBinding(LinearLayout root, ImageView icon, TextView subtitle, TextView title, TextView detail) {
        this.root = root;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
        this.detail = detail;
    }
}
