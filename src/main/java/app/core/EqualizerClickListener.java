package app.core;

import android.view.View;

import com.evleria.EqualizerActivity;

/**
 * Has no fields, so one instance can serve any number of views.
 */
public final class EqualizerClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Only reads the static field; the click has no other effect.
        int index = EqualizerActivity.defaultIndex;
    }
}
