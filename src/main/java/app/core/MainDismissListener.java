/*
 * When the dialog is cancelled, for example by the back key or a touch outside it, the
 * MainActivity still runs prepareData(), the same call a confirmed choice ends with.
 */
package app.core;

import android.content.DialogInterface;

import com.evleria.MainActivity;

public final class MainDismissListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.prepareData();
    }
}
