package app.stations;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * One band bar of the equalizer: a plain AppCompatSeekBar. EqualizerCurveView reads band thumbs through this type.
 */
public final class BandSeekBar extends AppCompatSeekBar {
    public BandSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
