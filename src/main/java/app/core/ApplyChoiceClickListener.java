/*
 * Applies a choice picked in a dialog. The numeric code in the shared selection ref is mapped to a
 * language string and saved through AppServices.getPrefs(). The AlertDialog kept in dialogHolder
 * is then dismissed, and the host activity is refreshed. choiceKind picks the host: with 0 it is a
 * MainActivity, which then runs prepareData(). With any other value it is a SettingsActivity,
 * which copies the saved language into PlaybackState.language, sets the shared
 * SubscriptionViewModel's networkState to TRUE and recreates itself. SettingsChoiceListener writes
 * the code into the same ref before the confirming click.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.DialogInterface;

import com.evleria.MainActivity;
import com.evleria.SettingsActivity;

import app.radio.AppServices;
import app.radio.SubscriptionViewModel;
import playback.PlaybackState;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Ref;

public final class ApplyChoiceClickListener implements DialogInterface.OnClickListener {
    /**
     * The item listener and this listener share this ref, and it is read only when the click
     * happens, so the most recent tap decides the code. Codes 1 to 6 each select one language
     * string.
     */
    public final Ref.IntRef selection;
    /**
     * Read at click time, not at construction, so the dialog may be stored here after this
     * listener is created, as long as that happens before the first click.
     */
    public final Ref.ObjectRef dialogHolder;
    public final AppCompatActivity hostActivity;
    /**
     * 0 takes the MainActivity branch. Every other value casts hostActivity to SettingsActivity,
     * so a host of the wrong type for the value throws ClassCastException.
     */
    public final int choiceKind;

    public ApplyChoiceClickListener(Ref.IntRef selection, Ref.ObjectRef dialogHolder, AppCompatActivity hostActivity, int choiceKind) {
        this.choiceKind = choiceKind;
        this.selection = selection;
        this.dialogHolder = dialogHolder;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.choiceKind) {
            case 0: {
                // The cast happens before anything is saved, so a wrong host type fails before the
                // prefs change.
                MainActivity mainActivity = (MainActivity) this.hostActivity;
                // A code outside 1 to 6, such as 0 when no item was tapped, saves nothing, yet the
                // dialog is still dismissed and prepareData() still runs.
                switch (this.selection.element) {
                    case 1:
                        AppServices.getPrefs().setLanguage("sr");
                        break;
                    case 2:
                        AppServices.getPrefs().setLanguage("hr");
                        break;
                    case 3:
                        AppServices.getPrefs().setLanguage("bs");
                        break;
                    case 4:
                        AppServices.getPrefs().setLanguage("mk");
                        break;
                    case 5:
                        AppServices.getPrefs().setLanguage("cg");
                        break;
                    case 6:
                        AppServices.getPrefs().setLanguage("sl");
                        break;
                }
                // The dialog must be in dialogHolder before a click. A null there ends in
                // Intrinsics.throwUninitializedPropertyAccessException("dialog") and throw null.
                Object shownDialog = this.dialogHolder.element;
                if (shownDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                ((AlertDialog) shownDialog).dismiss();
                // Runs after the dismiss, so the MainActivity continues with the new language
                // already stored in prefs.
                mainActivity.prepareData();
                return;
            }
            default: {
                Activity settingsActivity = (SettingsActivity) this.hostActivity;
                switch (this.selection.element) {
                    case 1:
                        AppServices.getPrefs().setLanguage("sr");
                        break;
                    case 2:
                        AppServices.getPrefs().setLanguage("hr");
                        break;
                    case 3:
                        AppServices.getPrefs().setLanguage("bs");
                        break;
                    case 4:
                        AppServices.getPrefs().setLanguage("mk");
                        break;
                    case 5:
                        AppServices.getPrefs().setLanguage("cg");
                        break;
                    case 6:
                        AppServices.getPrefs().setLanguage("sl");
                        break;
                }
                // The same dialogHolder rule applies: a null ends in Intrinsics.throwUninitializedPropertyAccessException("dialog") and throw
                // null.
                Object shownDialog = this.dialogHolder.element;
                if (shownDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                ((AlertDialog) shownDialog).dismiss();
                // Reads back the stored value instead of using the switch result, so an unmatched
                // code keeps whatever language was saved before. A null falls back to "sr".
                String language = AppServices.getPrefs().getLanguage();
                if (language == null) {
                    language = "sr";
                }
                // PlaybackState.language gets the read value, and the next check replaces an empty
                // stored string with "sr" as well.
                PlaybackState.language = language;
                if (language.equals("")) {
                    PlaybackState.language = "sr";
                }
                // Creates the shared instance only if none exists and stores it back, so later
                // readers of SubscriptionViewModel.instance get the same object whose networkState
                // was just set.
                SubscriptionViewModel viewModel = SubscriptionViewModel.instance;
                if (viewModel == null) {
                    viewModel = new SubscriptionViewModel();
                }
                SubscriptionViewModel.instance = viewModel;
                viewModel.networkState.setValue(Boolean.TRUE);
                // Comes last, after the dialog is gone and PlaybackState and the view model are
                // updated, so the rebuilt screen starts from the new state.
                settingsActivity.recreate();
                return;
            }
        }
    }
}
