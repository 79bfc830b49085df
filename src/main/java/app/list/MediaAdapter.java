/*
 * Shows a list of Station objects, one inflated item_station row each. Binding highlights the
 * current station's row, picks an icon, and fills in the name, genres and country. Each click goes
 * through a MediaItemClickListener to the ItemSelectionListener given at construction, together
 * with the parent name.
 */
package app.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemStationBinding;
import app.radio.CurrentStation;
import app.radio.Station;

import com.evleria.R;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

public final class MediaAdapter extends RecyclerView.Adapter {
    /**
     * Stored as Object and cast back to ItemSelectionListener on each bind; the constructor only
     * accepts an ItemSelectionListener, so the cast holds.
     */
    public final Object clickListener;
    public final ArrayList items;
    /**
     * Passed unchanged to every row's click listener and arrives as the second argument of
     * onItemSelected.
     */
    public final String parentName;
    public final String path;

    public MediaAdapter(String parentName, ArrayList stations, ItemSelectionListener itemSelectionListener, String path) {
        this.parentName = parentName;
        this.items = stations;
        this.clickListener = itemSelectionListener;
        this.path = path;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
        Station station = (Station) this.items.get(position);
        ImageView iconView = mediaViewHolder.iconView;
        View itemView = mediaViewHolder.itemView;
        Object listener = this.clickListener;
        String parent = this.parentName;
        // Only a station whose id equals CurrentStation.id is highlighted. Every
        // other row must clear the background because rows are recycled.
        if (station.id == CurrentStation.id) {
            itemView.setBackgroundResource(R.color.selected_row);
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Favourite outranks recommended, so a station with favorite true and recommended 3 shows
        // the favourite icon. Recommended must be above zero, so a value of 0 or below falls
        // through to the plain radio icon.
        if (station.favorite) {
            iconView.setImageResource(R.drawable.baseline_favorite_24);
        } else if (station.recommended > 0) {
            iconView.setImageResource(R.drawable.baseline_recommend_24);
        } else {
            iconView.setImageResource(R.drawable.baseline_radio_24);
        }
        mediaViewHolder.titleView.setText(station.name);
        mediaViewHolder.subtitleView.setText(station.genres);
        mediaViewHolder.detailView.setText(station.country);
        // A new listener on each bind ties the click to the station now at this position, not the
        // one the recycled view showed before.
        itemView.setOnClickListener(new MediaItemClickListener((ItemSelectionListener) listener, station, parent));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station, parent, false);
        // missingId always names the view looked up last. For example, if icon and subtitle are
        // found but title is not, the error reports R.id.title.
        int missingId = R.id.icon;
        ImageView iconView = ViewBindings.findChildViewById(itemView, R.id.icon);
        if (iconView != null) {
            // A root of any type other than LinearLayout in item_station fails with
            // ClassCastException here.
            LinearLayout root = (LinearLayout) itemView;
            missingId = R.id.subtitle;
            TextView subtitleView = ViewBindings.findChildViewById(itemView, R.id.subtitle);
            if (subtitleView != null) {
                missingId = R.id.title;
                TextView titleView = ViewBindings.findChildViewById(itemView, R.id.title);
                if (titleView != null) {
                    missingId = R.id.detail;
                    TextView detailView = ViewBindings.findChildViewById(itemView, R.id.detail);
                    if (detailView != null) {
                        return new MediaViewHolder(new ItemStationBinding(root, iconView, subtitleView, titleView, detailView));
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; the message carries that view's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }
}
