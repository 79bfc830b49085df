package app.radio;

import android.app.Activity;
import android.view.View;

/**
 * The back arrow of a screen: closes it.
 */
public final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
