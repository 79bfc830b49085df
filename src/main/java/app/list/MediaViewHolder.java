package app.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemStationBinding;

/**
 * Keeps direct references to the four child views so binding does not look them up again. The
 * binding root must be a LinearLayout.
 */
public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final ImageView iconView;

    public MediaViewHolder(ItemStationBinding binding) {
        super((LinearLayout) binding.root);
        this.titleView = (TextView) binding.title;
        this.subtitleView = (TextView) binding.subtitle;
        this.detailView = (TextView) binding.detail;
        this.iconView = (ImageView) binding.icon;
    }
}
