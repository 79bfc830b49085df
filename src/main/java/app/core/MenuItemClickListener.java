/*
 * Routes each main-menu id to its action. Screens open through explicit or view intents. Several
 * ids call DialogClickHandler.onClick with a null dialog and button 0 to run its code at once. The
 * sleep-timer and exit ids build AlertDialogs whose buttons carry the same handler codes.
 * Returning true consumes the click; only an id outside 0–10 returns false.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;

import app.radio.AppServices;
import app.radio.TranslationDatabase;
import com.evleria.GlavniActivity;
import com.evleria.PaymentActivity;
import com.evleria.SaradnjaActivity;
import com.evleria.SettingsActivity;
import playback.PlaybackState;

/**
 * The main menu's items (ids 0–10 as GlavniClickListener adds them), each to its target. The dialog codes are
 * DialogClickHandler's: 2 store page, 3 finish, 4 stop the player and finish, 5 download the list again,
 * 6 battery-optimisation settings, 7 cancel the sleep timer, 8 contact mail.
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final GlavniActivity activity;

    public MenuItemClickListener(GlavniActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Fetched once per click; only the sleep-timer, mail and exit cases use the translated
        // strings.
        TranslationDatabase strings = AppServices.getTranslationDatabase();
        switch (item.getItemId()) {
            case 0:
                activity.startActivity(new Intent(activity, PaymentActivity.class));
                return true;
            case 1:
                new DialogClickHandler(activity, 5).onClick(null, 0);
                return true;
            case 2:
                new DialogClickHandler(activity, 6).onClick(null, 0);
                return true;
            case 3: {
                // Sleep timer: minutes in the field; OK sets it (DialogOkListener), a set timer can be cancelled.
                EditText minutes = new EditText(activity);
                // Digits only, since no sign or decimal flags are added to the number class.
                minutes.setInputType(InputType.TYPE_CLASS_NUMBER);
                // DialogOkListener parses the minutes as an int
                minutes.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(5)});
                minutes.setHint(strings.translate("unesite_broj_minuta"));
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setTitle(strings.translate("menu_automatsko_pauziranje"));
                builder.setView(minutes);
                builder.setPositiveButton(strings.translate("ok"), new DialogOkListener(2, minutes, activity));
                builder.setNegativeButton(strings.translate("odustani"), new DialogChoiceListener(0));
                // The cancel button appears only while resumeAtMillis lies in the future, that is,
                // while a timer is still pending; a past or zero value hides it.
                if (PlaybackState.resumeAtMillis > System.currentTimeMillis()) {
                    builder.setNeutralButton(strings.translate("otkazi_pauziranje"), new DialogClickHandler(activity, 7));
                }
                builder.show();
                return true;
            }
            case 4:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return true;
            case 5:
                new DialogClickHandler(activity, 2).onClick(null, 0);
                return true;
            case 6: {
                // Add a station: a mail to the app's contact address.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example"));
                mail.putExtra(Intent.EXTRA_SUBJECT, strings.translate("menu_dodajte_radio_stanicu"));
                // A chooser lets the user pick the mail app each time; the subject is translated
                // and no body text is set.
                activity.startActivity(Intent.createChooser(mail, strings.translate("posalji_email_preko")));
                return true;
            }
            case 7:
                new DialogClickHandler(activity, 8).onClick(null, 0);
                return true;
            case 8:
                activity.startActivity(new Intent(activity, SaradnjaActivity.class));
                return true;
            case 9:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streamportal.example/privacy")));
                return true;
            case 10:
                // Exit: while a station plays, the user picks whether it keeps playing in the background.
                if (activity.binding.pauseButton.getVisibility() == View.VISIBLE) {
                    android.app.AlertDialog.Builder exit = new android.app.AlertDialog.Builder(activity);
                    exit.setTitle(strings.translate("izlaz"));
                    exit.setMessage(strings.translate("zelite_da_radio_stanica_ostane_da_radi_u_pozadini"));
                    exit.setPositiveButton(strings.translate("da"), new DialogClickHandler(activity, 3));
                    exit.setNegativeButton(strings.translate("ne"), new DialogClickHandler(activity, 4));
                    exit.setNeutralButton(strings.translate("odustani"), new DialogChoiceListener(0));
                    // Not cancelable: back or outside taps cannot dismiss it, so one of the three
                    // buttons must be pressed.
                    exit.setCancelable(false);
                    exit.show();
                } else {
                    // With nothing playing there is nothing to keep, so code 4 runs at once
                    // without asking.
                    new DialogClickHandler(activity, 4).onClick(null, 0);
                }
                return true;
            default:
                // Unknown ids are left unconsumed for other handlers.
                return false;
        }
    }
}
