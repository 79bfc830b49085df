package app.core;

import android.view.View;

/**
 * Has no fields, so one instance can serve any number of views.
 */
public final class EqualizerClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Only blocks the controls below; the click has no other effect.
    }
}
