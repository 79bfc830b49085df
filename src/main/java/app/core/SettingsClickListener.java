/*
 * Runs the action of one SettingsActivity control, picked by action. Action 0 closes the screen,
 * and 1, 3 and 4 open single-choice dialogs for theme, list sort order and language. Action 2
 * opens the equalizer screen or explains why it can't, 5 asks about audio offload, and any other
 * value shows an info dialog. Each choice dialog passes an IntRef preset to the current 1-based
 * choice and an ObjectRef to both its choice listener and the listener on its OK button. The
 * ObjectRef gets the dialog after create() and before show(), and texts come from the translation
 * database by key.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.view.View;

import com.evleria.EqualizerActivity;
import com.evleria.SettingsActivity;
import app.radio.AppServices;
import playback.PlaybackState;
import kotlin.jvm.internal.Ref;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        int action = this.action;
        final SettingsActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.finish();
                return;
            }
            case 1: {
                Ref.ObjectRef themeDialog = new Ref.ObjectRef();
                Ref.IntRef themeChoice = new Ref.IntRef();
                final int sdkInt = Build.VERSION.SDK_INT;
                String[] themes;
                // Android 9 (API 28) and newer get a third, automatic theme; older versions are
                // offered light and dark only.
                if (sdkInt >= Build.VERSION_CODES.P) {
                    themes = new String[]{AppServices.getTranslationDatabase().translate("tema_svetla"), AppServices.getTranslationDatabase().translate("tema_tamna"), AppServices.getTranslationDatabase().translate("tema_automatski")};
                } else {
                    themes = new String[]{AppServices.getTranslationDatabase().translate("tema_svetla"), AppServices.getTranslationDatabase().translate("tema_tamna")};
                }
                // themeChoice is 1-based and matches the stored mode; checkedItem is the 0-based
                // checked item; e.g. stored mode 2 gives choice 2, item 1.
                int checkedItem = 0;
                if (sdkInt >= Build.VERSION_CODES.P) {
                    // Stored mode 1 maps to choice 1 and item 0, 2 to choice 2 and item 1, and any
                    // other stored value to choice 3 and item 2, so an unexpected value shows as
                    // automatic.
                    int selectedTheme = AppServices.getPrefs().getSelectedTheme();
                    if (selectedTheme != 1) {
                        if (selectedTheme != 2) {
                            themeChoice.element = 3;
                            checkedItem = 2;
                        } else {
                            themeChoice.element = 2;
                            checkedItem = 1;
                        }
                    } else {
                        themeChoice.element = 1;
                    }
                } else {
                    // Below Android 9 the automatic mode can't be offered, so a stored 3 is
                    // rewritten to 1 before the checks; then 1 shows light and any other value
                    // dark, so a stored 3 becomes choice 1, item 0.
                    if (AppServices.getPrefs().getSelectedTheme() == 3) {
                        AppServices.getPrefs().setSelectedTheme(1);
                    }
                    if (AppServices.getPrefs().getSelectedTheme() != 1) {
                        themeChoice.element = 2;
                        checkedItem = 1;
                    } else {
                        themeChoice.element = 1;
                    }
                }
                final AlertDialog.Builder themeBuilder = new AlertDialog.Builder(activity);
                themeBuilder.setTitle(AppServices.getTranslationDatabase().translate("izaberite_temu"));
                // The choice listener and the OK listener get the same IntRef, so the choice the
                // OK listener reads is the one held in that shared object.
                final SettingsChoiceListener choiceListener = new SettingsChoiceListener(themeChoice, themes);
                themeBuilder.setSingleChoiceItems(themes, checkedItem, choiceListener);
                // DialogOkListener action 0 stores the theme mode and sets the night mode that
                // matches it.
                themeBuilder.setPositiveButton(AppServices.getTranslationDatabase().translate("ok"), new DialogOkListener(0, themeChoice, themeDialog));
                final Dialog dialog = themeBuilder.create();
                Intrinsics.checkNotNull(dialog, "create(...)");
                // The dialog is stored before show(), so by the time OK can be pressed
                // DialogOkListener finds it and can dismiss it instead of throwing.
                themeDialog.element = dialog;
                dialog.show();
                return;
            }
            case 2: {
                // With no equalizer in PlaybackState, an information dialog is shown instead of
                // the equalizer screen; its OK button uses DialogChoiceListener action 1.
                if (PlaybackState.equalizer != null) {
                    activity.startActivity(new Intent(activity, EqualizerActivity.class));
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(AppServices.getTranslationDatabase().translate("podesavanja_ekvilajzeri"));
                builder.setMessage(AppServices.getTranslationDatabase().translate("ekvilajzeri_tekst"));
                builder.setPositiveButton(AppServices.getTranslationDatabase().translate("ok"), new DialogChoiceListener(1));
                builder.setCancelable(true);
                builder.show();
                return;
            }
            case 3: {
                Ref.ObjectRef sortDialog = new Ref.ObjectRef();
                Ref.IntRef sortChoice = new Ref.IntRef();
                int checkedItem;
                // An absent "d_e" reads as 1, the default order; any stored value other than 1
                // shows the second option, as choice 2 and item 1.
                if (AppServices.getPrefs().prefs.getInt("d_e", 1) == 1) {
                    sortChoice.element = 1;
                    checkedItem = 0;
                } else {
                    sortChoice.element = 2;
                    checkedItem = 1;
                }
                final String[] sortOptions = {AppServices.getTranslationDatabase().translate("sortiranje_podrazumevano"), AppServices.getTranslationDatabase().translate("sortiranje_po_abecedi")};
                final AlertDialog.Builder sortBuilder = new AlertDialog.Builder(activity);
                sortBuilder.setTitle(AppServices.getTranslationDatabase().translate("sortiranje_naslov"));
                // SettingsChoiceListener is built here with variant 2, while the language dialog
                // below uses 3.
                final SettingsChoiceListener choiceListener = new SettingsChoiceListener(sortOptions, sortChoice, 2);
                sortBuilder.setSingleChoiceItems(sortOptions, checkedItem, choiceListener);
                // DialogOkListener action 1 writes the choice back under "d_e", the key read
                // above.
                sortBuilder.setPositiveButton(AppServices.getTranslationDatabase().translate("ok"), new DialogOkListener(1, sortChoice, sortDialog));
                final Dialog dialog = sortBuilder.create();
                Intrinsics.checkNotNull(dialog, "create(...)");
                sortDialog.element = dialog;
                dialog.show();
                return;
            }
            case 4: {
                Ref.ObjectRef languageDialog = new Ref.ObjectRef();
                Ref.IntRef languageChoice = new Ref.IntRef();
                String language = AppServices.getPrefs().getLanguage();
                int checkedItem;
                // Each language code gets a 1-based choice and the 0-based item one below it: sr
                // 1, hr 2, bs 3, mk 4, cg 5, sl 6. The hash checks narrow the candidate and equals
                // confirms it, so any other string, even one with a matching hash, and a null
                // language give -1 for both, leaving nothing checked.
                if (language != null) {
                    final int hashCode = language.hashCode();
                    if (hashCode == 3153) {
                        if (language.equals("bs")) {
                            languageChoice.element = 3;
                            checkedItem = 2;
                        } else {
                            languageChoice.element = -1;
                            checkedItem = -1;
                        }
                    } else if (hashCode != 3172) {
                        if (hashCode != 3338) {
                            if (hashCode != 3486) {
                                if (hashCode != 3673) {
                                    if (hashCode != 3679) {
                                        languageChoice.element = -1;
                                        checkedItem = -1;
                                    } else if (language.equals("sr")) {
                                        languageChoice.element = 1;
                                        checkedItem = 0;
                                    } else {
                                        languageChoice.element = -1;
                                        checkedItem = -1;
                                    }
                                } else if (language.equals("sl")) {
                                    languageChoice.element = 6;
                                    checkedItem = 5;
                                } else {
                                    languageChoice.element = -1;
                                    checkedItem = -1;
                                }
                            } else if (language.equals("mk")) {
                                languageChoice.element = 4;
                                checkedItem = 3;
                            } else {
                                languageChoice.element = -1;
                                checkedItem = -1;
                            }
                        } else if (language.equals("hr")) {
                            languageChoice.element = 2;
                            checkedItem = 1;
                        } else {
                            languageChoice.element = -1;
                            checkedItem = -1;
                        }
                    } else if (language.equals("cg")) {
                        languageChoice.element = 5;
                        checkedItem = 4;
                    } else {
                        languageChoice.element = -1;
                        checkedItem = -1;
                    }
                } else {
                    checkedItem = -1;
                    languageChoice.element = -1;
                }
                String[] languages;
                // Only when the stored "d_r" equals this exact value is the six-language list
                // shown; an absent key reads as 0 and gives the three-entry list.
                if (AppServices.getPrefs().prefs.getLong("d_r", 0L) == 1742865275191L) {
                    languages = new String[]{"Srpski", "Hrvatski", "Bosanski", "\u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438", "Crnogorski", "Sloven\u0161\u010dina"};
                } else {
                    languages = new String[] { "Srpski", "Hrvatski", "Sloven\u0161\u010dina" };
                    // The short list has Slovenščina third; a language not in it checks nothing.
                    checkedItem = checkedItem == 5 ? 2 : checkedItem > 1 ? -1 : checkedItem;
                }
                final AlertDialog.Builder languageBuilder = new AlertDialog.Builder(activity);
                languageBuilder.setTitle(AppServices.getTranslationDatabase().translate("izaberite_jezik"));
                final SettingsChoiceListener choiceListener = new SettingsChoiceListener(languages, languageChoice, 3);
                languageBuilder.setSingleChoiceItems(languages, checkedItem, choiceListener);
                // Applying the language is left to ApplyChoiceClickListener variant 1, which
                // receives the shared choice, the dialog holder and this activity.
                languageBuilder.setPositiveButton(AppServices.getTranslationDatabase().translate("ok"), new ApplyChoiceClickListener(languageChoice, languageDialog, activity, 1));
                final Dialog dialog = languageBuilder.create();
                Intrinsics.checkNotNull(dialog, "create(...)");
                languageDialog.element = dialog;
                dialog.show();
                return;
            }
            case 5: {
                final AlertDialog.Builder offloadBuilder = new AlertDialog.Builder(activity);
                offloadBuilder.setTitle(AppServices.getTranslationDatabase().translate("podesavanja_audio_offload_title"));
                offloadBuilder.setMessage(AppServices.getTranslationDatabase().translate("podesavanja_audio_offload_text"));
                // Yes and No go to DialogChoiceListener actions 2 and 3; closing the dialog with
                // back or an outside touch runs neither.
                offloadBuilder.setPositiveButton(AppServices.getTranslationDatabase().translate("da"), new DialogChoiceListener(2));
                String noText = AppServices.getTranslationDatabase().translate("ne");
                DialogChoiceListener noListener = new DialogChoiceListener(3);
                offloadBuilder.setNegativeButton(noText, noListener);
                offloadBuilder.setCancelable(true);
                offloadBuilder.create().show();
                return;
            }
            default: {
                // The info text shows the date stored under "d_b" as epoch milliseconds; an absent
                // key reads as 0 and so shows the epoch date in the default time zone.
                final Date date = new Date(AppServices.getPrefs().prefs.getLong("d_b", 0L));
                final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                // COUNT returns a single row, which simpleQueryForLong reads; the statement is
                // closed right after, and the long is narrowed to int for the text.
                final SQLiteStatement countStatement = AppServices.getStationDatabase().getReadableDatabase().compileStatement("SELECT COUNT(stationid) FROM tstations");
                Intrinsics.checkNotNull(countStatement, "compileStatement(...)");
                final int stationCount = (int)countStatement.simpleQueryForLong();
                countStatement.close();
                final AlertDialog.Builder infoBuilder = new AlertDialog.Builder(activity);
                infoBuilder.setTitle(AppServices.getTranslationDatabase().translate("podesavanja_info"));
                String infoTemplate = AppServices.getTranslationDatabase().translate("podesavanja_info_tekst");
                // The app label is looked up only while PlaybackState.appName is empty, and is
                // then cached there for later info dialogs.
                if (Intrinsics.areEqual(PlaybackState.appName, "")) {
                    final ApplicationInfo applicationInfo = activity.getApplicationInfo();
                    final PackageManager packageManager = activity.getPackageManager();
                    Intrinsics.checkNotNull(packageManager, "getPackageManager(...)");
                    PlaybackState.appName = packageManager.getApplicationLabel(applicationInfo).toString();
                }
                // Placeholders {1} to {4} take the app name, version, formatted date and station
                // count; for example, with 250 stations {4} becomes "250".
                final String withNameAndVersion = infoTemplate.replace("{1}", PlaybackState.appName).replace("{2}", PlaybackState.getVersion(activity));
                final String formattedDate = dateFormat.format(date);
                Intrinsics.checkNotNull(formattedDate, "format(...)");
                final String infoText = withNameAndVersion.replace("{3}", formattedDate).replace("{4}", String.valueOf(stationCount));
                infoBuilder.setMessage(infoText);
                infoBuilder.setPositiveButton(AppServices.getTranslationDatabase().translate("ok"), new DialogChoiceListener(1));
                infoBuilder.setCancelable(true);
                infoBuilder.create().show();
            }
        }
    }
}
