/*
 * Keeps direct references to the four child views of an item_station row, so MediaAdapter fills
 * the icon, title, subtitle and detail on each bind without looking them up again.
 */
package app.list;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemStationBinding;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final ImageView iconView;

    public MediaViewHolder(ItemStationBinding binding) {
        super(binding.root);
        this.titleView = binding.title;
        this.subtitleView = binding.subtitle;
        this.detailView = binding.detail;
        this.iconView = binding.icon;
    }
}
