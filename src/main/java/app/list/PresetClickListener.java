/*
 * Handles a tap on a preset row. It calls the listener with the position and preset captured at
 * bind time, then gives the tapped row the selected background.
 */
package app.list;

import android.view.View;

import app.radio.Preset;

import com.evleria.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class PresetClickListener implements View.OnClickListener {
    public final PresetAdapter adapter;
    public final int position;
    public final PresetViewHolder holder;
    public final Function2<Integer, Preset, Unit> listener;
    public final Preset preset;

    public PresetClickListener(PresetAdapter presetAdapter, int position, PresetViewHolder presetViewHolder, Function2<Integer, Preset, Unit> listener, Preset preset) {
        this.adapter = presetAdapter;
        this.position = position;
        this.holder = presetViewHolder;
        this.listener = listener;
        this.preset = preset;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        PresetViewHolder presetViewHolder = this.holder;
        Function2<Integer, Preset, Unit> listener = this.listener;
        Preset preset = this.preset;
        View itemView = presetViewHolder.itemView;
        // Only this row's background changes here; other rows keep theirs until they are bound
        // again, when selectedPreset decides their highlight.
        listener.invoke(position, preset);
        // Highlight the row that was just picked
        itemView.setBackgroundResource(R.color.selected_row);
    }
}
