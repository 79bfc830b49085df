/*
 * Keeps the name text view of one country row; the binding's LinearLayout root becomes the
 * holder's item view.
 */
package app.list;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.itembinding.TextItemBinding;

public final class CountryViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public CountryViewHolder(TextItemBinding binding) {
        super((LinearLayout) binding.root);
        this.nameView = (TextView) binding.text;
    }
}
