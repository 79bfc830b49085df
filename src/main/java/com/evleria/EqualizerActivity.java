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

/**
 * Shows the shared PlaybackState equalizer as level bars plus a preset list. The enabled flag, the
 * preset name under "d_g" and the user band levels live in app prefs.
 */
@SuppressLint("NotifyDataSetChanged")
public final class EqualizerActivity extends AppCompatActivity implements BandListener {
    public static final int defaultIndex = 0;
    public static final int DEFAULT_INDEX = 0;
    public EqualizerBinding binding;
    public PresetAdapter presetAdapter;
    public JSONObject savedBandLevels;

    /**
     * Holds the built-in presets in equalizer order followed by one user entry, so a built-in's
     * position equals its preset index.
     */
    public final ArrayList presetItems = new ArrayList(0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Every throwable, including the missing-view exception below, is rethrown unchanged
        // through sneakyThrow.
        try {
            super.onCreate(savedInstanceState);
            EdgeToEdge.enable(this);
            View inflate = getLayoutInflater().inflate(2131558428, null, false);
            // Each lookup sets missingId first, so the error below names the first view that was
            // absent.
            int missingId = 2131361863;
            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131361863)) != null) {
                missingId = 2131362138;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362138);
                if (imageView != null) {
                    missingId = 2131362386;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131362386);
                    if (recyclerView != null) {
                        missingId = 2131362468;
                        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(inflate, 2131362468);
                        if (switchCompat != null) {
                            missingId = 2131362496;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362496);
                            if (textView != null) {
                                missingId = 2131362594;
                                EqualizerView equalizerView = (EqualizerView) ViewBindings.findChildViewById(inflate, 2131362594);
                                if (equalizerView != null) {
                                    missingId = 2131362582;
                                    View overlayView = ViewBindings.findChildViewById(inflate, 2131362582);
                                    if (overlayView != null) {
                                        missingId = 2131362591;
                                        View otherView = ViewBindings.findChildViewById(inflate, 2131362591);
                                        if (otherView != null) {
                                            this.binding = new EqualizerBinding((ConstraintLayout) inflate, imageView, recyclerView, switchCompat, textView, equalizerView, overlayView, otherView);
                                            Intrinsics.checkNotNullExpressionValue((ConstraintLayout) inflate, "getRoot(...)");
                                            setContentView((ConstraintLayout) inflate);
                                            ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131361863), new MultiFunction(27));
                                            ((SwitchCompat) this.binding.enableSwitch).setChecked(AppServices.getPrefs().isEqualizerEnabled());
                                            // The overlay covers the controls while the equalizer is disabled.
                                            if (((SwitchCompat) this.binding.enableSwitch).isChecked()) {
                                                ((View) this.binding.overlay).setVisibility(4);
                                            } else {
                                                ((View) this.binding.overlay).setVisibility(0);
                                            }
                                            ((View) this.binding.overlay).setOnClickListener(new EqualizerClickListener());
                                            ((SwitchCompat) this.binding.enableSwitch).setOnCheckedChangeListener(new SwitchToggleListener(this, 1));
                                            ((ImageView) this.binding.logo).setContentDescription(AppServices.getTranslationDatabase().translate("logo_balkan_radio_stanice"));
                                            ((TextView) this.binding.title).setText(AppServices.getTranslationDatabase().translate("podesavanja_ekvilajzeri"));
                                            Equalizer equalizer = PlaybackState.equalizer;
                                            // These three reads only test that an equalizer
                                            // exists; all are null when PlaybackState.equalizer is
                                            // null, which leads to the dialog below.
                                            Short bandCount = equalizer != null ? Short.valueOf(equalizer.getNumberOfBands()) : null;
                                            Equalizer equalizer2 = PlaybackState.equalizer;
                                            short[] bandLevelRange = equalizer2 != null ? equalizer2.getBandLevelRange() : null;
                                            Short minLevel = bandLevelRange != null ? Short.valueOf(bandLevelRange[0]) : null;
                                            Equalizer equalizer3 = PlaybackState.equalizer;
                                            short[] bandLevelRange2 = equalizer3 != null ? equalizer3.getBandLevelRange() : null;
                                            Short maxLevel = bandLevelRange2 != null ? Short.valueOf(bandLevelRange2[1]) : null;
                                            // Bars, presets and saved levels are set up only when
                                            // an equalizer is present.
                                            if (bandCount != null && minLevel != null && maxLevel != null) {
                                                Equalizer equalizer4 = PlaybackState.equalizer;
                                                Short bandCount2 = equalizer4 != null ? Short.valueOf(equalizer4.getNumberOfBands()) : null;
                                                Equalizer equalizer5 = PlaybackState.equalizer;
                                                short[] bandLevelRange3 = equalizer5 != null ? equalizer5.getBandLevelRange() : null;
                                                Short minLevel2 = bandLevelRange3 != null ? Short.valueOf(bandLevelRange3[0]) : null;
                                                Equalizer equalizer6 = PlaybackState.equalizer;
                                                short[] bandLevelRange4 = equalizer6 != null ? equalizer6.getBandLevelRange() : null;
                                                Short maxLevel2 = bandLevelRange4 != null ? Short.valueOf(bandLevelRange4[1]) : null;
                                                if (bandCount2 != null && minLevel2 != null && maxLevel2 != null) {
                                                    // Levels are in millibels. A range of -1500 to 1500
                                                    // gives a span of 3000, and a bar value is the level
                                                    // minus the minimum.
                                                    int levelSpan = maxLevel2.shortValue() - minLevel2.shortValue();
                                                    Objects.toString(this.savedBandLevels);
                                                    Object[] logArgs = new Object[0];
                                                    ArrayList bandFrequencies = new ArrayList(0);
                                                    IntProgression bandIndices = new IntRange(0, bandCount2.shortValue() - 1);
                                                    ArrayList centerFrequencies = new ArrayList(CollectionsKt.collectionSizeOrDefault(bandIndices, 10));
                                                    Iterator it = bandIndices.iterator();
                                                    while (it.hasNext()) {
                                                        int band = ((IntIterator) it).nextInt();
                                                        Equalizer equalizer7 = PlaybackState.equalizer;
                                                        // Null if the equalizer is cleared during the loop;
                                                        // the checkNotNull below then throws.
                                                        centerFrequencies.add(equalizer7 != null ? Integer.valueOf(equalizer7.getCenterFreq((short) band)) : null);
                                                    }
                                                    // Center frequencies come in milliHertz; the bars show Hertz.
                                                    for (Object item : centerFrequencies) {
                                                        // Integer division truncates: 60000 becomes 60, and
                                                        // 31250 becomes 31.
                                                        Integer frequency = (Integer) item;
                                                        if (frequency != null) {
                                                            frequency = Integer.valueOf(frequency.intValue() / 1000);
                                                        }
                                                        Intrinsics.checkNotNull(frequency);
                                                        bandFrequencies.add(frequency);
                                                    }
                                                    ((EqualizerView) this.binding.equalizerView).setBands(bandFrequencies);
                                                    ((EqualizerView) this.binding.equalizerView).setMax(levelSpan);
                                                    ((EqualizerView) this.binding.equalizerView).setBandListener(this);
                                                    ((EqualizerView) this.binding.equalizerView).buildBars();
                                                }
                                                // The default and an empty saved value both become
                                                // "Normal".
                                                String savedPreset = AppServices.getPrefs().prefs.getString("d_g", "Normal");
                                                if (savedPreset != null && savedPreset.length() == 0) {
                                                    savedPreset = "Normal";
                                                }
                                                PresetAdapter presetAdapter = new PresetAdapter((position, preset) -> { selectPreset(position, preset); return Unit.INSTANCE; });
                                                this.presetAdapter = presetAdapter;
                                                if (savedPreset != null) {
                                                    presetAdapter.selectedPreset = savedPreset;
                                                }
                                                ((RecyclerView) this.binding.presetList).setLayoutManager(new LinearLayoutManager(this));
                                                ((RecyclerView) this.binding.presetList).addItemDecoration(new DividerItemDecoration(this, 1));
                                                ((RecyclerView) this.binding.presetList).setNestedScrollingEnabled(true);
                                                ((RecyclerView) this.binding.presetList).setAdapter(this.presetAdapter);
                                                ArrayList items = this.presetItems;
                                                // Cleared so that entries are never appended twice
                                                // to this list.
                                                items.clear();
                                                Equalizer equalizer8 = PlaybackState.equalizer;
                                                Short presetCountValue = equalizer8 != null ? Short.valueOf(equalizer8.getNumberOfPresets()) : null;
                                                // The equalizer is read again here, so a null at
                                                // this point throws rather than skipping preset
                                                // setup.
                                                Intrinsics.checkNotNull(presetCountValue);
                                                short presetCount = presetCountValue.shortValue();
                                                IntProgression presetIndices = new IntRange(0, presetCount - 1);
                                                ArrayList presetNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(presetIndices, 10));
                                                Iterator it2 = presetIndices.iterator();
                                                while (it2.hasNext()) {
                                                    int presetIndex = ((IntIterator) it2).nextInt();
                                                    Equalizer equalizer9 = PlaybackState.equalizer;
                                                    presetNames.add(equalizer9 != null ? equalizer9.getPresetName((short) presetIndex) : null);
                                                }
                                                for (Object item : presetNames) {
                                                    String name = (String) item;
                                                    items.add(new Preset(name));
                                                }
                                                // The last entry stands for the user's own band levels.
                                                items.add(new Preset(AppServices.getTranslationDatabase().translate("ekvilajzeri_korisnik")));
                                                PresetAdapter presetAdapter2 = this.presetAdapter;
                                                if (presetAdapter2 != null) {
                                                    // The adapter holds this same list object, not a
                                                    // copy.
                                                    presetAdapter2.items = items;
                                                }
                                                if (presetAdapter2 != null) {
                                                    presetAdapter2.notifyDataSetChanged();
                                                }
                                                // The saved object maps each band index, as a
                                                // string, to a level relative to the minimum.
                                                this.savedBandLevels = AppServices.getPrefs().getEqualizerPresets();
                                                Equalizer equalizer10 = PlaybackState.equalizer;
                                                Short bandCountValue = equalizer10 != null ? Short.valueOf(equalizer10.getNumberOfBands()) : null;
                                                Intrinsics.checkNotNull(bandCountValue);
                                                short bandTotal = bandCountValue.shortValue();
                                                for (int band = 0; band < bandTotal; band++) {
                                                    JSONObject bandLevels = this.savedBandLevels;
                                                    Boolean hasLevel = bandLevels != null ? Boolean.valueOf(bandLevels.has(String.valueOf(band))) : null;
                                                    // Requires getBandLevels to return an object; a null
                                                    // makes this check throw on the first band.
                                                    Intrinsics.checkNotNull(hasLevel);
                                                    if (hasLevel.booleanValue()) {
                                                        JSONObject bandLevels2 = this.savedBandLevels;
                                                        String levelText;
                                                        // Values are stored as text and parsed. Non-numeric
                                                        // text throws NumberFormatException, which ends
                                                        // onCreate.
                                                        Integer storedLevel = (bandLevels2 == null || (levelText = bandLevels2.getString(String.valueOf(band))) == null) ? null : Integer.valueOf(Integer.parseInt(levelText));
                                                        Equalizer equalizer11 = PlaybackState.equalizer;
                                                        short[] bandLevelRange5 = equalizer11 != null ? equalizer11.getBandLevelRange() : null;
                                                        Short minLevel3 = bandLevelRange5 != null ? Short.valueOf(bandLevelRange5[0]) : null;
                                                        // Stored levels are relative to the lowest band level.
                                                        Integer absoluteLevel = storedLevel != null ? Integer.valueOf(storedLevel.intValue() + minLevel3.shortValue()) : null;
                                                        short bandIndex = (short) band;
                                                        Intrinsics.checkNotNull(absoluteLevel);
                                                        // Fits in a short when the stored value lies within
                                                        // 0 to levelSpan.
                                                        short level = (short) absoluteLevel.intValue();
                                                        Equalizer equalizer12 = PlaybackState.equalizer;
                                                        if (equalizer12 != null) {
                                                            equalizer12.setBandLevel(bandIndex, level);
                                                        }
                                                        ((EqualizerView) this.binding.equalizerView).setBars(band, storedLevel);
                                                    }
                                                }
                                                // Returning here keeps the no-equalizer dialog from
                                                // showing.
                                                return;
                                            }
                                            // Reached only without an equalizer. The dialog cannot
                                            // be cancelled, so only its button dismisses it.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                            builder.setTitle(AppServices.getTranslationDatabase().translate("podesavanja_ekvilajzeri"));
                                            builder.setMessage(AppServices.getTranslationDatabase().translate("ekvilajzeri_tekst"));
                                            builder.setPositiveButton(AppServices.getTranslationDatabase().translate("ok"), new DialogClickHandler(this, 9));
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
            // Reached when any view lookup returns null; the message carries the resource name of
            // missingId.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Saves the chosen name, applies built-in presets to the equalizer, redraws the bars and marks
     * the selection. position is an index into presetItems.
     */
    public final void selectPreset(int position, Preset preset) {
        String savedPreset = AppServices.getPrefs().prefs.getString("d_g", "Normal");
        String name = preset.name;
        if (!name.equals(savedPreset)) {
            SharedPreferences.Editor editor = AppServices.getPrefs().prefs.edit();
            editor.putString("d_g", name);
            editor.apply();
            Equalizer equalizer = PlaybackState.equalizer;
            Short presetCount = equalizer != null ? Short.valueOf(equalizer.getNumberOfPresets()) : null;
            // The name is already saved, but without an equalizer the screen closes.
            if (presetCount == null) {
                finish();
                return;
            }
            // Positions past the built-in presets belong to the user's own entry.
            if (position < presetCount.shortValue()) {
                Equalizer equalizer2 = PlaybackState.equalizer;
                if (equalizer2 != null) {
                    // The bars are then redrawn from the levels read back after the preset is
                    // applied.
                    equalizer2.usePreset((short) position);
                }
                Equalizer equalizer3 = PlaybackState.equalizer;
                Short bandCount = equalizer3 != null ? Short.valueOf(equalizer3.getNumberOfBands()) : null;
                Equalizer equalizer4 = PlaybackState.equalizer;
                short[] bandLevelRange = equalizer4 != null ? equalizer4.getBandLevelRange() : null;
                Short minLevel = bandLevelRange != null ? Short.valueOf(bandLevelRange[0]) : null;
                Intrinsics.checkNotNull(bandCount);
                Iterator it = new IntRange(0, bandCount.shortValue() - 1).iterator();
                while (it.hasNext()) {
                    int band = ((IntIterator) it).nextInt();
                    Equalizer equalizer5 = PlaybackState.equalizer;
                    // The bar takes the level relative to the minimum: 300 with a minimum of -1500
                    // gives 1800.
                    Integer level = equalizer5 != null ? Integer.valueOf(equalizer5.getBandLevel((short) band) - minLevel.shortValue()) : null;
                    EqualizerView equalizerView = (EqualizerView) this.binding.equalizerView;
                    Intrinsics.checkNotNull(level);
                    equalizerView.setBars(band, level);
                }
                PresetAdapter presetAdapter = this.presetAdapter;
                if (presetAdapter != null) {
                    presetAdapter.selectedPreset = String.valueOf(name);
                }
                if (presetAdapter != null) {
                    presetAdapter.notifyDataSetChanged();
                }
            } else {
                // The user entry only changes the selection; band levels and the bars stay as they
                // are.
                PresetAdapter presetAdapter2 = this.presetAdapter;
                if (presetAdapter2 != null) {
                    presetAdapter2.selectedPreset = String.valueOf(name);
                }
                if (presetAdapter2 != null) {
                    presetAdapter2.notifyDataSetChanged();
                }
            }
        } else {
            // Selecting the saved preset again only refreshes the highlight.
            PresetAdapter presetAdapter3 = this.presetAdapter;
            if (presetAdapter3 != null) {
                presetAdapter3.selectedPreset = String.valueOf(name);
            }
            if (presetAdapter3 != null) {
                presetAdapter3.notifyDataSetChanged();
            }
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked ones included, propagates as-is. It never
     * returns, and its return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
