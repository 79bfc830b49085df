/*
 * Keeps a preset row's whole TextItemBinding and its owning adapter; the binding's
 * ConstraintLayout root becomes the item view.
 */
package app.list;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.itembinding.TextItemBinding;

public final class PresetViewHolder extends RecyclerView.ViewHolder {
    public final PresetAdapter adapter;
    public final TextItemBinding binding;

    public PresetViewHolder(PresetAdapter adapter, TextItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
