/*
 * A fragment that returns a dialog supplied from outside, or, when none is set, a blank
 * AlertDialog built once for its activity. It also forwards cancel events to an optional listener.
 */
package app.gms;

import A3.z_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class PlayDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    public PlayDialogFragment() {
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // With no preset dialog, setShowsDialog(false) is called. The AlertDialog is then created
        // only once and cached in alertDialog for later calls.
        Dialog dialog = this.dialog;
        if (dialog == null) {
            setShowsDialog(false);
            if (this.alertDialog == null) {
                Activity activity = getActivity();
                z_2.h(activity);
                this.alertDialog = new AlertDialog.Builder(activity).create();
            }
            dialog = this.alertDialog;
        }
        return dialog;
    }

    /**
     * The int argument is not used, so this builds the same empty fragment as the no-argument
     * constructor.
     */
    public PlayDialogFragment(int ignored) {
    }
}
