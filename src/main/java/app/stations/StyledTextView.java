package app.stations;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Adds nothing to E_2. EqualizerCurveView reads band thumbs through this type.
 */
public final class StyledTextView extends AppCompatSeekBar {
    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
