package app.list;

import android.view.View;

import app.radio.Preset;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Handles a click on one preset row. Position and preset are fixed when the row is bound, and
 * onBindViewHolder installs a new instance on every bind.
 */
public final class PresetClickListener implements View.OnClickListener {
    public final PresetAdapter adapter;
    public final int position;
    public final PresetViewHolder holder;
    public final Function2<Integer, Preset, Unit> listener;
    public final Preset preset;

    public PresetClickListener(PresetAdapter presetAdapter, int i, PresetViewHolder presetViewHolder, Function2<Integer, Preset, Unit> listener, Preset preset) {
        this.adapter = presetAdapter;
        this.position = i;
        this.holder = presetViewHolder;
        this.listener = listener;
        this.preset = preset;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.position;
        PresetViewHolder presetViewHolder = this.holder;
        Function2<Integer, Preset, Unit> listener = this.listener;
        Preset preset = this.preset;
        View view2 = presetViewHolder.itemView;
        listener.invoke(i, preset);
        // Highlight the row that was just picked
        view2.setBackgroundResource(2131099733);
    }
}
