package app.stations;

import android.content.Context;
import android.util.AttributeSet;

import o.E_2;

/**
 * Adds nothing to E_2. EqualizerCurveView reads band thumbs through this type.
 */
public final class StyledTextView extends E_2 {
    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
