/*
 * Records which option of a choice dialog was tapped by writing a numeric code into the shared
 * selection ref. mode decides how labels map to codes. Mode 0, and any mode other than 1 or 2,
 * compares against fixed language labels. Mode 1 compares against translated theme labels and mode
 * 2 against translated sort labels, both looked up through AppServices.getTranslationDatabase() on
 * every tap. Nothing is saved here.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

import app.radio.AppServices;
import kotlin.jvm.internal.Ref;

/**
 * Turns the tapped option label into a numeric code in selection.element, the code
 * ApplyChoiceClickListener reads.
 */
public final class SettingsChoiceListener implements DialogInterface.OnClickListener {
    /**
     * The two-argument constructor fixes this at 1, so that form always uses the theme mapping.
     */
    public final int mode;
    public final Ref.IntRef selection;
    /**
     * Indexed directly by which, so it must hold the dialog's items in the same order. A shorter
     * array throws ArrayIndexOutOfBoundsException.
     */
    public final String[] options;

    public SettingsChoiceListener(Ref.IntRef selection, String[] options) {
        this.mode = 1;
        this.selection = selection;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            // Mode 0 and the default share one language mapping, codes 1 to 6, which must stay in
            // step with ApplyChoiceClickListener. A label matching none of them leaves selection.element
            // unchanged.
            case 0:
                if (Intrinsics.areEqual(this.options[which], "Srpski")) {
                    this.selection.element = 1;
                } else if (Intrinsics.areEqual(this.options[which], "Hrvatski")) {
                    this.selection.element = 2;
                } else if (Intrinsics.areEqual(this.options[which], "Bosanski")) {
                    this.selection.element = 3;
                } else if (Intrinsics.areEqual(this.options[which], "\u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438")) {
                    this.selection.element = 4;
                } else if (Intrinsics.areEqual(this.options[which], "Crnogorski")) {
                    this.selection.element = 5;
                } else if (Intrinsics.areEqual(this.options[which], "Sloven\u0161\u010dina")) {
                    this.selection.element = 6;
                }
                return;
            case 1:
                // Labels are compared with translations fetched anew on each tap. A label matching
                // neither theme string writes 3, so in a three-item list, tapping the item at
                // index 2 gives code 3.
                if (Intrinsics.areEqual(this.options[which], AppServices.getTranslationDatabase().translate("tema_svetla"))) {
                    this.selection.element = 1;
                } else if (Intrinsics.areEqual(this.options[which], AppServices.getTranslationDatabase().translate("tema_tamna"))) {
                    this.selection.element = 2;
                } else {
                    this.selection.element = 3;
                }
                return;
            case 2:
                // Unlike mode 1, an unmatched sortiranje_* label leaves selection.element unchanged.
                if (Intrinsics.areEqual(this.options[which], AppServices.getTranslationDatabase().translate("sortiranje_podrazumevano"))) {
                    this.selection.element = 1;
                } else if (Intrinsics.areEqual(this.options[which], AppServices.getTranslationDatabase().translate("sortiranje_po_abecedi"))) {
                    this.selection.element = 2;
                }
                return;
            default:
                // The language mapping is repeated here for negative modes and modes 3 and above,
                // so any change to the labels or codes must be made in both places.
                if (Intrinsics.areEqual(this.options[which], "Srpski")) {
                    this.selection.element = 1;
                } else if (Intrinsics.areEqual(this.options[which], "Hrvatski")) {
                    this.selection.element = 2;
                } else if (Intrinsics.areEqual(this.options[which], "Bosanski")) {
                    this.selection.element = 3;
                } else if (Intrinsics.areEqual(this.options[which], "\u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438")) {
                    this.selection.element = 4;
                } else if (Intrinsics.areEqual(this.options[which], "Crnogorski")) {
                    this.selection.element = 5;
                } else if (Intrinsics.areEqual(this.options[which], "Sloven\u0161\u010dina")) {
                    this.selection.element = 6;
                }
                return;
        }
    }

    /**
     * mode is stored as given: 1 and 2 select the theme and sort mappings, and every other value
     * selects the language mapping.
     */
    public SettingsChoiceListener(String[] options, Ref.IntRef selection, int mode) {
        this.mode = mode;
        this.options = options;
        this.selection = selection;
    }
}
