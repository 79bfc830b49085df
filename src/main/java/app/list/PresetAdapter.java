/*
 * Lists equalizer presets as text rows. Each bind sets the name and enables or disables the row to
 * follow the equalizer preference. It also highlights the row whose name matches selectedPreset
 * and installs a PresetClickListener that calls the Function2 listener with the position and
 * preset.
 */
package app.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.itembinding.TextItemBinding;
import app.radio.AppServices;
import app.radio.Preset;

import com.evleria.R;
import androidx.viewbinding.ViewBindings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class PresetAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so no rows show until a caller assigns items; getItemCount and
     * onBindViewHolder read this field directly.
     */
    public ArrayList items = new ArrayList(0);
    /**
     * Compared without regard to case, so a preset named "normal" also matches; starts as Normal.
     */
    public String selectedPreset = "Normal";
    public final Function2<Integer, Preset, Unit> listener;

    public PresetAdapter(Function2<Integer, Preset, Unit> listener) {
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PresetViewHolder presetViewHolder = (PresetViewHolder) viewHolder;
        Preset preset = (Preset) this.items.get(position);
        Function2<Integer, Preset, Unit> onSelect = this.listener;
        TextItemBinding textItemBinding = presetViewHolder.binding;
        ((TextView) textItemBinding.text).setText(preset.name);
        TextView textView = (TextView) textItemBinding.text;
        // Both the text and the row follow the preference; a disabled row view does not perform
        // clicks, so its listener stays idle while the equalizer is off.
        textView.setEnabled(AppServices.getPrefs().isEqualizerEnabled());
        View view = presetViewHolder.itemView;
        view.setEnabled(AppServices.getPrefs().isEqualizerEnabled());
        // This is the same adapter, because onCreateViewHolder passes this when it makes the
        // holder.
        PresetAdapter presetAdapter = presetViewHolder.adapter;
        // The currently selected preset gets the highlighted background
        if (StringsKt.equals(preset.name, presetAdapter.selectedPreset, false)) {
            view.setBackgroundResource(R.color.selected_row);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        // The position is captured at bind time and is what the listener receives on click.
        view.setOnClickListener(new PresetClickListener(presetAdapter, position, presetViewHolder, onSelect, preset));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the TextItemBinding by hand over a ConstraintLayout root; a missing R.id.text
        // child throws with that view's resource name.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset, parent, false);
        TextView textView = ViewBindings.findChildViewById(itemView, R.id.text);
        if (textView != null) {
            TextItemBinding textItemBinding = new TextItemBinding((ConstraintLayout) itemView, textView);
            return new PresetViewHolder(this, textItemBinding);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(R.id.text)));
    }
}
