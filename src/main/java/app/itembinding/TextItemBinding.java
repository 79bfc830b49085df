package app.itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.evleria.R;

/**
 * View binding of a one-text row: a country or genre row (layout item_category, LinearLayout root)
 * and an equalizer preset row (PresetAdapter's layout, ConstraintLayout root). The holders cast the
 * root and the text to the types they need.
 */
public final class TextItemBinding {
    public final View root;
    public final View text;

    public TextItemBinding(View root, View text) {
        this.root = root;
        this.text = text;
    }

    /** Inflates a country or genre row (item_category) into parent, not attached. */
    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_category, parent, false);
        TextView text = ViewBindings.findChildViewById(root, R.id.text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.text)));
        }
        return new TextItemBinding(root, text);
    }
}
