package app.list;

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

/**
 * Lists presets and highlights the row whose name matches selectedPreset. The list starts empty,
 * and "Normal" is selected until selectedPreset is reassigned.
 */
public final class PresetAdapter extends RecyclerView.Adapter {
    public ArrayList items = new ArrayList(0);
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
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PresetViewHolder presetViewHolder = (PresetViewHolder) viewHolder;
        Preset preset = (Preset) this.items.get(i);
        Function2<Integer, Preset, Unit> listener = this.listener;
        TextItemBinding textItemBinding = presetViewHolder.binding;
        ((TextView) textItemBinding.text).setText(preset.name);
        TextView textView = (TextView) textItemBinding.text;
        // The row and its text are enabled from the same preference. It is read on each bind, so a
        // change shows only after rows are bound again.
        textView.setEnabled(AppServices.getPrefs().isEqualizerEnabled());
        View view = presetViewHolder.itemView;
        view.setEnabled(AppServices.getPrefs().isEqualizerEnabled());
        PresetAdapter presetAdapter = presetViewHolder.adapter;
        // The currently selected preset gets the highlighted background
        if (StringsKt.equals(preset.name, presetAdapter.selectedPreset, false)) {
            view.setBackgroundResource(2131099733);
        } else {
            // Both branches must set a background, because a recycled row can still carry the
            // highlight from an earlier bind.
            view.setBackgroundColor(0);
        }
        view.setOnClickListener(new PresetClickListener(presetAdapter, i, presetViewHolder, listener, preset));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558460, viewGroup, false);
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.text);
        // If the layout lacks R.id.text, this throws with the resource name in the message instead
        // of building a holder with no text view.
        if (textView != null) {
            TextItemBinding textItemBinding = new TextItemBinding((ConstraintLayout) inflate, textView);
            return new PresetViewHolder(this, textItemBinding);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.text)));
    }
}
