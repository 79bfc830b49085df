/*
 * Shows the shared playback equalizer as a row of bars plus a list of its presets, followed by one
 * user entry. onCreate inflates the layout and checks each required view. It then sets the enable
 * switch and overlay from prefs. If the equalizer in PlaybackState reports bands and a level
 * range, it builds the bars, fills the preset list and reapplies the per-band levels stored in
 * prefs; otherwise it shows a dialog that cannot be cancelled. The adapter's callback sends taps
 * to selectPreset. selectPreset stores the chosen name under "d_g" and, for a built-in preset,
 * applies it and copies the resulting levels back into the bars.
 */
package com.evleria;

import kotlin.jvm.internal.Intrinsics;
import app.radio.AppServices;
import app.radio.Preset;

import playback.PlaybackState;

import kotlin.collections.CollectionsKt;

import androidx.core.view.ViewCompat;

import androidx.recyclerview.widget.DividerItemDecoration;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.EqualizerBinding;

import com.evleria.fragmenti.EqualizerView;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;

import org.json.JSONObject;

import app.core.MultiFunction;

import app.core.EqualizerClickListener;
import app.core.DialogClickHandler;

import app.stations.BandListener;

import app.list.PresetAdapter;


import kotlin.ranges.IntProgression;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import kotlin.Unit;

import app.core.SwitchToggleListener;

@SuppressLint("NotifyDataSetChanged")
public final class EqualizerActivity extends AppCompatActivity implements BandListener {
    /**
     * Assigned only after every required view has been found, so the later code in onCreate and
     * selectPreset can read its fields without null checks.
     */
    public EqualizerBinding binding;
    public PresetAdapter presetAdapter;
    /**
     * Stored levels keyed by band index as a string ("0", "1", ...). Each value is numeric text
     * giving the level relative to the equalizer's lowest level. It is read from prefs late in
     * onCreate.
     */
    public JSONObject savedBandLevels;

    /**
     * Rebuilt in onCreate. Built-in preset names come in equalizer index order and the user entry
     * comes last, so a row position below the preset count equals the equalizer's preset index.
     */
    public final ArrayList presetItems = new ArrayList(0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any Throwable is rethrown unchanged through sneakyThrow. This lets the checked
        // JSONException from getString escape without being declared.
        try {
            super.onCreate(savedInstanceState);
            EdgeToEdge.enable(this);
            View rootView = getLayoutInflater().inflate(R.layout.activity_equalizer, null, false);
            // missingId always holds the id about to be checked, so the exception thrown below
            // names the first view that is absent.
            int missingId = R.id.equalizer_main;
            if (ViewBindings.findChildViewById(rootView, R.id.equalizer_main) != null) {
                missingId = R.id.equalizerLogo;
                ImageView logo = ViewBindings.findChildViewById(rootView, R.id.equalizerLogo);
                if (logo != null) {
                    missingId = R.id.presetList;
                    RecyclerView presetList = ViewBindings.findChildViewById(rootView, R.id.presetList);
                    if (presetList != null) {
                        missingId = R.id.enableSwitch;
                        SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, R.id.enableSwitch);
                        if (enableSwitch != null) {
                            missingId = R.id.equalizerTitle;
                            TextView title = ViewBindings.findChildViewById(rootView, R.id.equalizerTitle);
                            if (title != null) {
                                missingId = R.id.equalizerView;
                                EqualizerView equalizerView = ViewBindings.findChildViewById(rootView, R.id.equalizerView);
                                if (equalizerView != null) {
                                    missingId = R.id.equalizerOverlay;
                                    View overlayView = ViewBindings.findChildViewById(rootView, R.id.equalizerOverlay);
                                    if (overlayView != null) {
                                        missingId = R.id.equalizerSeparator;
                                        View separator = ViewBindings.findChildViewById(rootView, R.id.equalizerSeparator);
                                        if (separator != null) {
                                            this.binding = new EqualizerBinding((ConstraintLayout) rootView, logo, presetList, enableSwitch, title, equalizerView, overlayView, separator);
                                            Intrinsics.checkNotNullExpressionValue((ConstraintLayout) rootView, "getRoot(...)");
                                            setContentView((ConstraintLayout) rootView);
                                            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.equalizer_main), new MultiFunction(27));
                                            // The checked state is set before the change listener
                                            // is attached, so this initial value does not trigger
                                            // the toggle listener.
                                            this.binding.enableSwitch.setChecked(AppServices.getPrefs().isEqualizerEnabled());
                                            // The overlay covers the controls while the equalizer is disabled.
                                            if (this.binding.enableSwitch.isChecked()) {
                                                this.binding.overlay.setVisibility(View.INVISIBLE);
                                            } else {
                                                this.binding.overlay.setVisibility(View.VISIBLE);
                                            }
                                            this.binding.overlay.setOnClickListener(new EqualizerClickListener());
                                            this.binding.enableSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this, 1));
                                            this.binding.logo.setContentDescription(AppServices.getTranslationDatabase().translate("logo_balkan_radio_stanice"));
                                            this.binding.title.setText(AppServices.getTranslationDatabase().translate("podesavanja_ekvilajzeri"));
                                            Equalizer equalizer = PlaybackState.equalizer;
                                            // All three values are null when
                                            // PlaybackState.equalizer is null, and that sends
                                            // control to the dialog below.
                                            Short bandCount = equalizer != null ? Short.valueOf(equalizer.getNumberOfBands()) : null;
                                            Equalizer rangeEqualizer = PlaybackState.equalizer;
                                            short[] bandLevelRange = rangeEqualizer != null ? rangeEqualizer.getBandLevelRange() : null;
                                            Short minLevel = bandLevelRange != null ? Short.valueOf(bandLevelRange[0]) : null;
                                            Equalizer maxRangeEqualizer = PlaybackState.equalizer;
                                            short[] maxLevelRange = maxRangeEqualizer != null ? maxRangeEqualizer.getBandLevelRange() : null;
                                            Short maxLevel = maxLevelRange != null ? Short.valueOf(maxLevelRange[1]) : null;
                                            if (bandCount != null && minLevel != null && maxLevel != null) {
                                                Equalizer barEqualizer = PlaybackState.equalizer;
                                                Short barCount = barEqualizer != null ? Short.valueOf(barEqualizer.getNumberOfBands()) : null;
                                                Equalizer barRangeEqualizer = PlaybackState.equalizer;
                                                short[] barLevelRange = barRangeEqualizer != null ? barRangeEqualizer.getBandLevelRange() : null;
                                                Short barMinLevel = barLevelRange != null ? Short.valueOf(barLevelRange[0]) : null;
                                                Equalizer barMaxRangeEqualizer = PlaybackState.equalizer;
                                                short[] barMaxLevelRange = barMaxRangeEqualizer != null ? barMaxRangeEqualizer.getBandLevelRange() : null;
                                                Short barMaxLevel = barMaxLevelRange != null ? Short.valueOf(barMaxLevelRange[1]) : null;
                                                if (barCount != null && barMinLevel != null && barMaxLevel != null) {
                                                    // Bars run from 0 to the span, so each bar value is
                                                    // a level minus the lowest level. For a -1500..1500
                                                    // millibel range the span is 3000.
                                                    int levelSpan = barMaxLevel.shortValue() - barMinLevel.shortValue();
                                                    Objects.toString(this.savedBandLevels);
                                                    Object[] logArgs = new Object[0];
                                                    ArrayList bandFrequencies = new ArrayList(0);
                                                    // IntRange is inclusive, so 5 bands give indices
                                                    // 0..4, and a count of 0 gives an empty range.
                                                    IntProgression bandIndices = new IntRange(0, barCount.shortValue() - 1);
                                                    ArrayList centerFrequencies = new ArrayList(CollectionsKt.collectionSizeOrDefault(bandIndices, 10));
                                                    Iterator bandIterator = bandIndices.iterator();
                                                    while (bandIterator.hasNext()) {
                                                        int band = ((IntIterator) bandIterator).nextInt();
                                                        Equalizer frequencyEqualizer = PlaybackState.equalizer;
                                                        centerFrequencies.add(frequencyEqualizer != null ? Integer.valueOf(frequencyEqualizer.getCenterFreq((short) band)) : null);
                                                    }
                                                    // Center frequencies come in milliHertz; the bars show Hertz.
                                                    for (Object item : centerFrequencies) {
                                                        Integer frequency = (Integer) item;
                                                        if (frequency != null) {
                                                            // Integer division truncates: 60000 becomes 60, and
                                                            // 14000000 becomes 14000.
                                                            frequency = Integer.valueOf(frequency.intValue() / 1000);
                                                        }
                                                        // Throws if a frequency was null, which happens when
                                                        // the equalizer becomes null during the loop above.
                                                        Intrinsics.checkNotNull(frequency);
                                                        bandFrequencies.add(frequency);
                                                    }
                                                    // Bands, maximum and listener are all set before
                                                    // buildBars, so the bars are created with these
                                                    // values.
                                                    this.binding.equalizerView.setBands(bandFrequencies);
                                                    this.binding.equalizerView.setMax(levelSpan);
                                                    this.binding.equalizerView.setBandListener(this);
                                                    this.binding.equalizerView.buildBars();
                                                }
                                                // "d_g" holds the selected preset name. A missing
                                                // key reads as "Normal", and a stored empty string
                                                // is also replaced with "Normal".
                                                String savedPreset = AppServices.getPrefs().prefs.getString("d_g", "Normal");
                                                if (savedPreset != null && savedPreset.length() == 0) {
                                                    savedPreset = "Normal";
                                                }
                                                // Tapping a row forwards its position and Preset to
                                                // selectPreset.
                                                PresetAdapter presetAdapter = new PresetAdapter((position, preset) -> { selectPreset(position, preset); return Unit.INSTANCE; });
                                                this.presetAdapter = presetAdapter;
                                                if (savedPreset != null) {
                                                    // The adapter marks the row whose name matches
                                                    // selectedPreset.
                                                    presetAdapter.selectedPreset = savedPreset;
                                                }
                                                this.binding.presetList.setLayoutManager(new LinearLayoutManager(this));
                                                this.binding.presetList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                                                this.binding.presetList.setNestedScrollingEnabled(true);
                                                this.binding.presetList.setAdapter(this.presetAdapter);
                                                ArrayList items = this.presetItems;
                                                // Clearing first stops a second onCreate on this
                                                // instance from appending duplicate rows.
                                                items.clear();
                                                Equalizer presetEqualizer = PlaybackState.equalizer;
                                                Short presetCountValue = presetEqualizer != null ? Short.valueOf(presetEqualizer.getNumberOfPresets()) : null;
                                                // Throws a null-pointer error if the equalizer
                                                // became null since the check above. A preset count
                                                // of 0 leaves only the user entry.
                                                Intrinsics.checkNotNull(presetCountValue);
                                                short presetCount = presetCountValue.shortValue();
                                                IntProgression presetIndices = new IntRange(0, presetCount - 1);
                                                ArrayList presetNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(presetIndices, 10));
                                                Iterator presetIterator = presetIndices.iterator();
                                                while (presetIterator.hasNext()) {
                                                    int presetIndex = ((IntIterator) presetIterator).nextInt();
                                                    Equalizer nameEqualizer = PlaybackState.equalizer;
                                                    presetNames.add(nameEqualizer != null ? nameEqualizer.getPresetName((short) presetIndex) : null);
                                                }
                                                for (Object item : presetNames) {
                                                    String name = (String) item;
                                                    items.add(new Preset(name));
                                                }
                                                // The last entry stands for the user's own band levels.
                                                items.add(new Preset(AppServices.getTranslationDatabase().translate("ekvilajzeri_korisnik")));
                                                PresetAdapter currentAdapter = this.presetAdapter;
                                                if (currentAdapter != null) {
                                                    // The adapter gets this same list object, so later
                                                    // changes to presetItems show up in the adapter
                                                    // after a notify.
                                                    currentAdapter.items = items;
                                                }
                                                if (currentAdapter != null) {
                                                    currentAdapter.notifyDataSetChanged();
                                                }
                                                this.savedBandLevels = AppServices.getPrefs().getEqualizerPresets();
                                                Equalizer levelEqualizer = PlaybackState.equalizer;
                                                Short bandCountValue = levelEqualizer != null ? Short.valueOf(levelEqualizer.getNumberOfBands()) : null;
                                                Intrinsics.checkNotNull(bandCountValue);
                                                short bandTotal = bandCountValue.shortValue();
                                                // Bands with no stored key keep their current level
                                                // and bar position.
                                                for (int band = 0; band < bandTotal; band++) {
                                                    JSONObject bandLevels = this.savedBandLevels;
                                                    Boolean hasLevel = bandLevels != null ? Boolean.valueOf(bandLevels.has(String.valueOf(band))) : null;
                                                    // Requires getEqualizerPresets to return an object; a null
                                                    // makes this check throw on the first band.
                                                    Intrinsics.checkNotNull(hasLevel);
                                                    if (hasLevel.booleanValue()) {
                                                        JSONObject storedLevels = this.savedBandLevels;
                                                        String levelText;
                                                        // The stored text is parsed with parseInt, so "1200"
                                                        // gives 1200. Non-numeric text throws
                                                        // NumberFormatException, which the outer catch
                                                        // rethrows.
                                                        Integer storedLevel = (storedLevels == null || (levelText = storedLevels.getString(String.valueOf(band))) == null) ? null : Integer.valueOf(Integer.parseInt(levelText));
                                                        Equalizer minEqualizer = PlaybackState.equalizer;
                                                        short[] savedLevelRange = minEqualizer != null ? minEqualizer.getBandLevelRange() : null;
                                                        Short lowestLevel = savedLevelRange != null ? Short.valueOf(savedLevelRange[0]) : null;
                                                        // Stored levels are relative to the lowest band level.
                                                        Integer absoluteLevel = storedLevel != null ? Integer.valueOf(storedLevel.intValue() + lowestLevel.shortValue()) : null;
                                                        short bandIndex = (short) band;
                                                        Intrinsics.checkNotNull(absoluteLevel);
                                                        // Example: a stored 1200 with a lowest level of
                                                        // -1500 gives -300 millibels, which is narrowed to
                                                        // short for setBandLevel.
                                                        short level = (short) absoluteLevel.intValue();
                                                        Equalizer targetEqualizer = PlaybackState.equalizer;
                                                        if (targetEqualizer != null) {
                                                            targetEqualizer.setBandLevel(bandIndex, level);
                                                        }
                                                        // The bar gets the relative value, not the absolute
                                                        // one that was applied to the equalizer.
                                                        this.binding.equalizerView.setBandProgress(band, storedLevel);
                                                    }
                                                }
                                                // Returning here skips the dialog, which is meant
                                                // only for a missing equalizer or range.
                                                return;
                                            }
                                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                            builder.setTitle(AppServices.getTranslationDatabase().translate("podesavanja_ekvilajzeri"));
                                            builder.setMessage(AppServices.getTranslationDatabase().translate("ekvilajzeri_tekst"));
                                            builder.setPositiveButton(AppServices.getTranslationDatabase().translate("ok"), new DialogClickHandler(this, 9));
                                            // Because the dialog cannot be cancelled, only its
                                            // single button dismisses it.
                                            builder.setCancelable(false);
                                            builder.show();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. getResourceName turns missingId into its
            // resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its return type only lets this line be written as a
            // throw.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A tap on the already-saved name changes nothing on the equalizer and only re-marks the row.
     * Otherwise the new name is saved first. For a position below the equalizer's preset count,
     * such as 2 of 5, the preset is applied and every bar is reloaded from the equalizer. The user
     * entry at position 5 only updates the selection, so the current band levels stay as they are.
     */
    public final void selectPreset(int position, Preset preset) {
        String savedPreset = AppServices.getPrefs().prefs.getString("d_g", "Normal");
        String name = preset.name;
        if (!name.equals(savedPreset)) {
            SharedPreferences.Editor editor = AppServices.getPrefs().prefs.edit();
            editor.putString("d_g", name);
            // apply updates the in-memory prefs at once and writes to disk in the background, so
            // the next read of "d_g" sees the new name.
            editor.apply();
            Equalizer equalizer = PlaybackState.equalizer;
            Short presetCount = equalizer != null ? Short.valueOf(equalizer.getNumberOfPresets()) : null;
            if (presetCount == null) {
                // The new name is already saved when the activity closes because the equalizer is
                // gone.
                finish();
                return;
            }
            // Positions past the built-in presets belong to the user's own entry.
            if (position < presetCount.shortValue()) {
                Equalizer presetEqualizer = PlaybackState.equalizer;
                if (presetEqualizer != null) {
                    presetEqualizer.usePreset((short) position);
                }
                Equalizer bandsEqualizer = PlaybackState.equalizer;
                Short bandCount = bandsEqualizer != null ? Short.valueOf(bandsEqualizer.getNumberOfBands()) : null;
                Equalizer rangeEqualizer = PlaybackState.equalizer;
                short[] bandLevelRange = rangeEqualizer != null ? rangeEqualizer.getBandLevelRange() : null;
                Short minLevel = bandLevelRange != null ? Short.valueOf(bandLevelRange[0]) : null;
                Intrinsics.checkNotNull(bandCount);
                Iterator bandIterator = new IntRange(0, bandCount.shortValue() - 1).iterator();
                while (bandIterator.hasNext()) {
                    int band = ((IntIterator) bandIterator).nextInt();
                    Equalizer levelEqualizer = PlaybackState.equalizer;
                    // The level is converted to bar units by subtracting the lowest level: a band
                    // at 300 with a lowest level of -1500 shows as 1800.
                    Integer level = levelEqualizer != null ? Integer.valueOf(levelEqualizer.getBandLevel((short) band) - minLevel.shortValue()) : null;
                    EqualizerView equalizerView = this.binding.equalizerView;
                    // Throws if the equalizer became null during the loop.
                    Intrinsics.checkNotNull(level);
                    equalizerView.setBandProgress(band, level);
                }
                PresetAdapter presetAdapter = this.presetAdapter;
                if (presetAdapter != null) {
                    presetAdapter.selectedPreset = String.valueOf(name);
                }
                if (presetAdapter != null) {
                    presetAdapter.notifyDataSetChanged();
                }
            } else {
                PresetAdapter presetAdapter = this.presetAdapter;
                if (presetAdapter != null) {
                    presetAdapter.selectedPreset = String.valueOf(name);
                }
                if (presetAdapter != null) {
                    presetAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Same name as stored: the equalizer is left untouched and the list is only redrawn.
            PresetAdapter presetAdapter = this.presetAdapter;
            if (presetAdapter != null) {
                presetAdapter.selectedPreset = String.valueOf(name);
            }
            if (presetAdapter != null) {
                presetAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The cast to the type variable T is removed by erasure, so the original throwable is thrown
     * as is. The compiler does not require the caller to declare it as a checked exception.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
