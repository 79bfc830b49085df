package app.list;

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

/**
 * Lists stations with a highlight, an icon, a title, genres and a country. The constructor stores
 * the caller's list as is, so later changes to it need a notify call.
 */
public final class MediaAdapter extends RecyclerView.Adapter {
    public final Object clickListener;
    public final ArrayList items;
    public final String parentName;
    public final String path;

    public MediaAdapter(String parentName, ArrayList sveStanice, ItemSelectionListener itemSelectionListener, String path) {
        this.parentName = parentName;
        this.items = sveStanice;
        this.clickListener = itemSelectionListener;
        this.path = path;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
        Station station = (Station) this.items.get(i);
        ImageView imageView = mediaViewHolder.iconView;
        View view = mediaViewHolder.itemView;
        Object listener = this.clickListener;
        String parent = this.parentName;
        // Only a station whose id equals CurrentStation.id is highlighted. Every
        // other row must clear the background because rows are recycled.
        if (station.id == CurrentStation.id) {
            view.setBackgroundResource(2131099733);
        } else {
            view.setBackgroundColor(0);
        }
        // The favorite icon wins over the recommended one. The recommended icon needs a value
        // above zero, so zero or negative falls through to the default icon.
        if (station.favorite) {
            imageView.setImageResource(2131231406);
        } else if (station.recommended > 0) {
            imageView.setImageResource(2131231456);
        } else {
            imageView.setImageResource(2131231409);
        }
        mediaViewHolder.titleView.setText(station.name);
        mediaViewHolder.subtitleView.setText(station.genres);
        mediaViewHolder.detailView.setText(station.country);
        // Each click reports the station together with this adapter's parentName.
        view.setOnClickListener(new MediaItemClickListener((ItemSelectionListener) listener, station, parent));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558586, viewGroup, false);
        // missingId is moved forward before each lookup, so the exception below names the first
        // absent view. The order is icon, subtitle, title, detail.
        int missingId = R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.icon);
        if (imageView != null) {
            LinearLayout linearLayout = (LinearLayout) inflate;
            missingId = R.id.subtitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.subtitle);
            if (textView != null) {
                missingId = R.id.title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.title);
                if (textView2 != null) {
                    missingId = R.id.detail;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.detail);
                    if (textView3 != null) {
                        return new MediaViewHolder(new ItemStationBinding(linearLayout, imageView, textView, textView2, textView3));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
