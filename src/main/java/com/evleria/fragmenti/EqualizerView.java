/*
 * Builds one rotated SeekBar per equalizer band, places them in columns, and turns slider movement
 * into equalizer settings. The order of setup matters: setBands and setMax only store values, and
 * buildBars reads bandCount, maxLevel, bandFrequencies and the drawable ids to create the bars,
 * the two curve overlays and the label strip. The XML constructor calls buildBars itself, using
 * eqBands. onLayout positions the children and rebuilds both curves from the bars.
 * onProgressChanged redraws the curves, saves the band's progress, applies the level to the shared
 * PlaybackState.equalizer and, for user drags, selects the user preset in the host activity.
 */
package com.evleria.fragmenti;

import kotlin.jvm.internal.Intrinsics;
import app.radio.AppServices;
import app.radio.PreferencesStore;
import app.radio.Preset;



import playback.PlaybackState;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.SeekBar;


import app.stations.BandListener;
import app.stations.EqualizerCurveView;
import app.stations.FrequencyLabelView;
import app.stations.BandSeekBar;

import kotlin.text.StringsKt;

import com.evleria.EqualizerActivity;
import com.evleria.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;


/**
 * Band sliders laid out in equal columns, with grid lines, two curve overlays and a frequency
 * label strip along the bottom. Each bar's id is its band index, which setBandProgress and
 * onProgressChanged rely on.
 */
public final class EqualizerView extends ViewGroup implements SeekBar.OnSeekBarChangeListener {
    /**
     * onProgressChanged casts this to EqualizerActivity, so any other implementation fails with
     * ClassCastException on the first progress change.
     */
    public BandListener bandListener;
    public EqualizerCurveView topCurveOverlay;
    public EqualizerCurveView fillCurveOverlay;
    public FrequencyLabelView frequencyLabel;
    /**
     * setBands accepts only lists longer than this, which means four or more bands.
     */
    public final int minBands = 3;
    /**
     * Measured in dp and multiplied by density. It lifts the grid and the bar centres upward, and
     * the bottom label strip is twice this height.
     */
    public final float gridMargin = 30.0f;
    public final int barPadding = 20;
    /**
     * Used as each bar's max. Progress is added to the equalizer's minimum band level in
     * onProgressChanged, so one step equals one unit of band level.
     */
    public int maxLevel = 50;
    /**
     * Zero means nothing is built, drawn or laid out.
     */
    public int bandCount;
    public int progressDrawableRes;
    public int thumbDrawableRes;
    /**
     * Kept in band order, so a bar's list position equals its id.
     */
    public final ArrayList<BandSeekBar> bars;
    /**
     * May be null when only the XML count was given; bars then get no content description.
     */
    public ArrayList<Integer> bandFrequencies;

    /**
     * With null attrs nothing is built; the caller must call setBands and then buildBars.
     */
    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.bars = new ArrayList<>(0);

        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EqualizerView, 0, 0);

            Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
            this.bandCount = typedArray.getInteger(R.styleable.EqualizerView_eqBands, 0);
            this.progressDrawableRes = typedArray.getResourceId(R.styleable.EqualizerView_eqProgressDrawable, R.drawable.equalizer_seekbar);
            this.thumbDrawableRes = typedArray.getResourceId(R.styleable.EqualizerView_eqThumbDrawable, R.drawable.seekbar_thumb);
            // The TypedArray is recycled right after all three values are read, because it must
            // not be used once returned.
            typedArray.recycle();
            buildBars();
        }
    }

    private final void drawGridLines(Canvas canvas) {
        Paint paint = new Paint();

        // Alpha 50 of 255 makes the white grid faint.
        paint.setColor(Color.WHITE);
        paint.setAlpha(50);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Multiplying by density gives a stroke 1dp wide.
        float density = context.getResources().getDisplayMetrics().density * 1.0f;
        paint.setStrokeWidth(density);
        paint.setStyle(Paint.Style.STROKE);
        float width = (float) getWidth();
        int bandCount = this.bandCount;
        // Lines sit at column centres. For example, width 1000 with 5 bands gives step 200 and
        // lines at 100, 300, 500, 700 and 900.
        float step = width / (float) bandCount;
        float x = step - ((float) (step / (float) 2));
        int index = 0;
        while (index < bandCount) {
            Path path = new Path();
            // Vertical lines stop gridMargin dp above the bottom, leaving the label strip clear.
            path.moveTo(x, (float) getHeight() - (this.gridMargin * density));
            path.lineTo(x, 0.0f);
            if (canvas != null)
                canvas.drawPath(path, paint);
            x += step;
            index++;
        }
        Path midLine = new Path();

        float half = 2;

        // The horizontal line is drawn at half height minus gridMargin, the same centre onLayout
        // gives the bars.
        midLine.moveTo(0.0f, ((float) getHeight() / half) - (this.gridMargin * density));
        float lineEnd = (float) getWidth();
        float height = (float) getHeight();

        midLine.lineTo(lineEnd, (height / half) - (density * this.gridMargin));
        if (canvas != null) {
            canvas.drawPath(midLine, paint);
        }
    }

    public final void setBandListener(BandListener bandListener) {
        Intrinsics.checkNotNullParameter(bandListener, "bandListener");
        this.bandListener = bandListener;
    }

    /**
     * The lookup by id works because ids equal band indices; an unknown id is ignored. When the
     * value actually changes, SeekBar.setProgress calls onProgressChanged with fromUser false, so
     * the level is saved and applied but the preset selection is left alone.
     */
    public final void setBandProgress(int bandId, int progress) {
        Iterator<BandSeekBar> it = this.bars.iterator();
        while (it.hasNext()) {
            BandSeekBar seekBar = it.next();
            if (bandId == seekBar.getId()) {
                seekBar.setProgress(progress);
                break;
            }
        }
    }

    /**
     * A null list fails checkNotNull with NullPointerException. Lists of three or fewer are
     * ignored and keep the old values. Bars are not rebuilt here; buildBars must be called
     * afterwards.
     */
    public final void setBands(ArrayList<Integer> bands) {
        Integer size = bands != null ? Integer.valueOf(bands.size()) : null;
        Intrinsics.checkNotNull(size);
        if (size.intValue() > this.minBands) {
            this.bandCount = bands.size();
            this.bandFrequencies = bands;
        }
    }

    /**
     * Only stored; it affects bars built by later buildBars calls.
     */
    public final void setMax(int max) {
        this.maxLevel = max;
    }

    public final void buildBars() {
        if (this.bandCount == 0)
            return;
        // A ViewGroup skips onDraw by default, so this call is needed for the grid lines to
        // appear.
        setWillNotDraw(false);
        // Removing all views and clearing bars makes a rebuild replace the old bars and overlays
        // instead of adding duplicates.
        removeAllViews();
        this.bars.clear();
        int count = this.bandCount;
        for (int band = 0; band < count; band++) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            BandSeekBar bandSeekBar = new BandSeekBar(context, null, 0);
            // The rotation turns the horizontal SeekBar vertical; onLayout sizes its unrotated box
            // so that, after rotating about its centre, it fills its column.
            bandSeekBar.setRotation(270.0f);
            bandSeekBar.setProgressDrawable(getResources().getDrawable(this.progressDrawableRes, null));

            bandSeekBar.setThumb(getResources().getDrawable(this.thumbDrawableRes, null));
            bandSeekBar.setMax(this.maxLevel);
            // Each bar starts in the middle, for example 25 when the max is 50.
            bandSeekBar.setProgress(this.maxLevel / 2);
            bandSeekBar.setId(band);
            Integer frequency = null;
            List<Integer> frequencies = this.bandFrequencies;
            // The bounds check means that with fewer frequencies than bands, the later bars get no
            // description.
            if (frequencies != null && band >= 0 && band < frequencies.size()) {
                frequency = frequencies.get(band);
            }
            if (frequency != null) {
                // Values above 1000 are shown in kHz: 14000 gives "14 kHz", 1500 gives "1.5 kHz".
                // Values of 1000 and below stay in Hz. A band without a frequency gets no
                // description.
                String description = frequency.intValue() > 1000
                        ? String.format("%s kHz", Arrays.copyOf(new Object[]{frequency % 1000 == 0 ? (Object) Integer.valueOf(frequency / 1000) : frequency / 1000f}, 1))
                        : String.format("%s Hz", Arrays.copyOf(new Object[]{this.bandFrequencies.get(band)}, 1));
                bandSeekBar.setContentDescription(description);
            }
            Context paddingContext = getContext();
            Intrinsics.checkNotNullExpressionValue(paddingContext, "getContext(...)");
            // Horizontal padding of barPadding dp on both ends keeps the thumb inside the track
            // once rotated.
            int padding = (int) (paddingContext.getResources().getDisplayMetrics().density * this.barPadding);
            Context endPaddingContext = getContext();
            Intrinsics.checkNotNullExpressionValue(endPaddingContext, "getContext(...)");
            bandSeekBar.setPadding(padding, 0, (int) (this.barPadding * endPaddingContext.getResources().getDisplayMetrics().density), 0);
            bandSeekBar.setOnSeekBarChangeListener(this);
            this.bars.add(bandSeekBar);
            addView(bandSeekBar);
        }
        Context topCurveContext = getContext();
        Intrinsics.checkNotNullExpressionValue(topCurveContext, "getContext(...)");
        // The overlays are added after the bars. This one later receives buildTopCurve and the
        // next one buildFillCurve.
        EqualizerCurveView topCurve = new EqualizerCurveView(this, topCurveContext, 0);

        this.topCurveOverlay = topCurve;
        addView(topCurve);
        Context fillCurveContext = getContext();
        Intrinsics.checkNotNullExpressionValue(fillCurveContext, "getContext(...)");
        EqualizerCurveView fillCurve = new EqualizerCurveView(this, fillCurveContext, 1);

        this.fillCurveOverlay = fillCurve;
        addView(fillCurve);
        Context labelContext = getContext();
        Intrinsics.checkNotNullExpressionValue(labelContext, "getContext(...)");
        FrequencyLabelView labelView = new FrequencyLabelView(labelContext);

        this.frequencyLabel = labelView;
        // The labels get the same frequency list, which may be null.
        labelView.setHertz(this.bandFrequencies);
        addView(this.frequencyLabel);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.bandCount == 0)
            return;
        drawGridLines(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.bandCount == 0)
            return;
        int width = getWidth();
        int height = getHeight();
        int columnWidth = width / this.bandCount;
        int negativeHalfHeight = -height / 2;
        int halfColumn = columnWidth / 2;
        Context leftContext = getContext();
        Intrinsics.checkNotNullExpressionValue(leftContext, "getContext(...)");
        // Each bar box spans height minus 2*gridMargin in width and 40dp in height, centred at
        // half a column across and gridMargin above mid height. With height 600, density 1 and a
        // column of 200, left is -170 and right is 370. Rotated, the bar covers y 0 to 540, ending
        // exactly where the label strip starts.
        int barLeft = negativeHalfHeight + halfColumn + (int) (leftContext.getResources().getDisplayMetrics().density * this.gridMargin);
        int halfHeight = height / 2;
        int barRightBase = halfHeight + halfColumn;
        Context rightContext = getContext();
        Intrinsics.checkNotNullExpressionValue(rightContext, "getContext(...)");
        int barRight = barRightBase - ((int) (this.gridMargin * rightContext.getResources().getDisplayMetrics().density));
        Iterator<BandSeekBar> it = this.bars.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");

        while (true) {
            if (!it.hasNext())
                break;
            BandSeekBar bandSeekBar = it.next();

            Intrinsics.checkNotNullExpressionValue(bandSeekBar, "next(...)");
            Context barHeightContext = getContext();
            Intrinsics.checkNotNullExpressionValue(barHeightContext, "getContext(...)");

            float halfBarHeight = ((float) 20) * barHeightContext.getResources().getDisplayMetrics().density;
            Context barTopContext = getContext();
            Intrinsics.checkNotNullExpressionValue(barTopContext, "getContext(...)");
            int barTop = ((int) (((float) halfHeight) - halfBarHeight)) - ((int) (this.gridMargin * barTopContext.getResources().getDisplayMetrics().density));
            Context barBottomContext = getContext();
            Intrinsics.checkNotNullExpressionValue(barBottomContext, "getContext(...)");
            int barBottom = ((int) (((float) halfHeight) + halfBarHeight)) - ((int) (this.gridMargin * barBottomContext.getResources().getDisplayMetrics().density));
            // Raising each bar in turn puts all bars after the overlays and labels in child order,
            // so they draw on top and get touches first.
            bandSeekBar.bringToFront();
            bandSeekBar.layout(barLeft, barTop, barRight, barBottom);
            // Each following bar shifts right by one column.
            barLeft += columnWidth;
            barRight += columnWidth;
        }
        EqualizerCurveView topForLayout = this.topCurveOverlay;
        if (topForLayout != null) {
            // Both overlays cover the whole view, and their curves are rebuilt from the bars only
            // after those have their final positions.
            topForLayout.layout(0, 0, getWidth(), getHeight());
        }
        EqualizerCurveView topForCurve = this.topCurveOverlay;
        if (topForCurve != null) {
            topForCurve.buildTopCurve(this.bars);
        }
        EqualizerCurveView fillForLayout = this.fillCurveOverlay;
        if (fillForLayout != null) {
            fillForLayout.layout(0, 0, getWidth(), getHeight());
        }
        EqualizerCurveView fillForCurve = this.fillCurveOverlay;
        if (fillForCurve != null) {
            fillForCurve.buildFillCurve(this.bars);
        }
        FrequencyLabelView frequencyLabelView = this.frequencyLabel;
        if (frequencyLabelView != null) {
            float fullHeight = (float) getHeight();
            Context labelContext = getContext();
            Intrinsics.checkNotNullExpressionValue(labelContext, "getContext(...)");

            // The label strip occupies the bottom 2*gridMargin dp.
            frequencyLabelView.layout(0, (int) (fullHeight - ((this.gridMargin * 2) * labelContext.getResources().getDisplayMetrics().density)), getWidth(), getHeight());
        }
    }

    /**
     * Only progress changes matter here; the start and end of a touch are ignored.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // JSONObject.put can throw the checked JSONException; rethrow passes it on without
        // declaring it.
        try {
            // The curves are rebuilt on every change, including programmatic ones from
            // setBandProgress.
            EqualizerCurveView topCurveOverlay = this.topCurveOverlay;
            if (topCurveOverlay != null) {
                topCurveOverlay.buildTopCurve(this.bars);
            }
            EqualizerCurveView fillCurveOverlay = this.fillCurveOverlay;
            if (fillCurveOverlay != null) {
                fillCurveOverlay.buildFillCurve(this.bars);
            }
            BandListener bandListener = this.bandListener;
            if (bandListener != null) {
                Integer id = seekBar != null ? Integer.valueOf(seekBar.getId()) : null;
                Intrinsics.checkNotNull(id);
                int bandIndex = id.intValue();
                EqualizerActivity equalizerSettingsActivity = (EqualizerActivity) bandListener;
                ArrayList<Preset> presets = equalizerSettingsActivity.presetItems;

                Equalizer equalizer = PlaybackState.equalizer;
                Short minLevel = null;
                // Without an equalizer there is no range, so the host activity is finished and
                // nothing is saved.
                short[] bandLevelRange = equalizer != null ? equalizer.getBandLevelRange() : null;
                if (bandLevelRange != null) {
                    minLevel = Short.valueOf(bandLevelRange[0]);
                }
                if (minLevel == null) {
                    equalizerSettingsActivity.finish();
                    return;
                }
                // If the minimum were -1500 and progress 1500, the level would be 0.
                short level = (short) (minLevel + progress);
                PreferencesStore prefs = AppServices.getPrefs();
                String key = String.valueOf(bandIndex);

                prefs.getClass();
                Intrinsics.checkNotNullParameter(key, "key");
                // The raw progress, not the level, is stored under the band index string. The
                // whole JSON object is then rewritten under "d_h", and apply saves it
                // asynchronously.
                JSONObject equalizerPresets = prefs.getEqualizerPresets();
                equalizerPresets.put(key, progress);
                SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putString("d_h", equalizerPresets.toString());
                editor.apply();
                short band = (short) bandIndex;

                Equalizer activeEqualizer = PlaybackState.equalizer;
                if (activeEqualizer != null) {
                    activeEqualizer.setBandLevel(band, level);
                }
                // Only user drags switch the selection, to the first preset whose name matches the
                // translated "ekvilajzeri_korisnik" case-sensitively. Both passes collect the same
                // matches. If no preset matches, get(0) throws IndexOutOfBoundsException.
                if (fromUser) {
                    ArrayList<Preset> userPresets = new ArrayList<>();
                    Iterator<Preset> firstPass = presets.iterator();
                    while (firstPass.hasNext()) {
                        Preset preset = firstPass.next();

                        if (StringsKt.equals(preset.name, AppServices.getTranslationDatabase().translate("ekvilajzeri_korisnik"), false)) {
                            userPresets.add(preset);
                        }
                    }
                    int index = presets.indexOf(userPresets.get(0));
                    ArrayList<Preset> presetsToSelect = new ArrayList<>();
                    Iterator<Preset> secondPass = presets.iterator();
                    while (secondPass.hasNext()) {
                        Preset preset = secondPass.next();

                        if (StringsKt.equals(preset.name, AppServices.getTranslationDatabase().translate("ekvilajzeri_korisnik"), false)) {
                            presetsToSelect.add(preset);
                        }
                    }
                    equalizerSettingsActivity.selectPreset(index, presetsToSelect.get(0));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because the generic cast is erased, this throws the original throwable unchanged; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
