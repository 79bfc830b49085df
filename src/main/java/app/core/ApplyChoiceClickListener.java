package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.evleria.MainActivity;
import com.evleria.SettingsActivity;

import app.radio.AppServices;
import app.radio.SubscriptionViewModel;
import app.state.PlaybackState;

/**
 * choiceKind 0 handles the MainActivity dialog, and every other value the SettingsActivity one.
 * The host is cast to match, and a mismatch throws ClassCastException.
 */
public final class ApplyChoiceClickListener implements DialogInterface.OnClickListener {
    public final X5.l_2 selection;
    public final X5.n_2 dialogHolder;
    public final i.h_2 hostActivity;
    public final int choiceKind;

    public ApplyChoiceClickListener(X5.l_2 selection, X5.n_2 dialogHolder, i.h_2 hostActivity, int choiceKind) {
        this.choiceKind = choiceKind;
        this.selection = selection;
        this.dialogHolder = dialogHolder;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.choiceKind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.hostActivity;
                // Codes 1 to 6 map to sr, hr, bs, mk, cg and sl. Any other value leaves the stored
                // language unchanged.
                switch (this.selection.D) {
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
                // X5.h_2.h("dialog") and throw null.
                Object shownDialog = this.dialogHolder.D;
                if (shownDialog == null) {
                    X5.h_2.h("dialog");
                    throw null;
                }
                ((i.f_2) shownDialog).dismiss();
                // prepareData runs only after the preference write and the dismiss.
                mainActivity.prepareData();
                return;
            }
            default: {
                Activity settingsActivity = (SettingsActivity) this.hostActivity;
                switch (this.selection.D) {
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
                // The same dialogHolder rule applies: a null ends in X5.h_2.h("dialog") and throw
                // null.
                Object shownDialog = this.dialogHolder.D;
                if (shownDialog == null) {
                    X5.h_2.h("dialog");
                    throw null;
                }
                ((i.f_2) shownDialog).dismiss();
                // A null or empty stored value both fall back to "sr".
                String language = AppServices.getPrefs().getLanguage();
                if (language == null) {
                    language = "sr";
                }
                PlaybackState.language = language;
                if (language.equals("")) {
                    PlaybackState.language = "sr";
                }
                // The shared view model is created on demand, so the TRUE update always has a
                // target.
                SubscriptionViewModel viewModel = SubscriptionViewModel.instance;
                if (viewModel == null) {
                    viewModel = new SubscriptionViewModel();
                }
                SubscriptionViewModel.instance = viewModel;
                viewModel.networkState.f(Boolean.TRUE);
                // recreate() comes last, after the preference, PlaybackState.language and the view
                // model are updated.
                settingsActivity.recreate();
                return;
            }
        }
    }
}
