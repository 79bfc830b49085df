/*
 * Builds the settings screen. onCreate inflates the layout and checks that every required child
 * view is present, stopping at the first one missing. It then wraps the views in a SettingsBinding
 * and fills them with translated labels, icon glyphs drawn in a shared icon font, and click
 * listeners. The icon typeface is cached in the static field PlaybackState.iconTypeface, so the
 * font is loaded from assets at most once while that field stays set, and any other code reading
 * that field shares it. Each row and the back button gets a SettingsClickListener that carries
 * this activity and an integer code.
 */
package com.evleria;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.core.view.ViewCompat;

import databinding.SettingsBinding;

import app.core.MultiFunction;
import app.core.SettingsClickListener;

import androidx.appcompat.app.AppCompatActivity;

import playback.PlaybackState;

import app.radio.AppServices;


import java.util.WeakHashMap;

public final class SettingsActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate only after every required view has been found. It is null before that,
     * and it stays null if the view check throws.
     */
    public SettingsBinding binding;

    /**
     * All setup happens in this one call, from top to bottom. The only normal exit is the return
     * at the end of the innermost branch; every other path ends in the missing-view exception.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge lets content draw behind the system bars. An insets listener is therefore
        // attached to the main view further down, once the content is set.
        EdgeToEdge.enable(this);
        // With a null parent and attachToRoot false, inflate returns the layout's own root,
        // detached from any window. It is passed to setContentView only after all lookups succeed,
        // so a missing view aborts before anything is shown.
        View rootView = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        // id of the required child view that is checked next; reported if it is missing
        int missingId = R.id.settings_main;
        // Each level sets missingId before its lookup. When a lookup returns null, the variable
        // already names that view, and control drops through every enclosing if to the throw at
        // the bottom. For example, if the rows are all present but audioOffloadIcon is absent,
        // missingId is R.id.audioOffloadIcon when the chain stops. findChildViewById only searches
        // the root's children (and returns null if the root is not a ViewGroup), so settings_main
        // must be a descendant of the root. Its result is only tested, not kept.
        if (ViewBindings.findChildViewById(rootView, R.id.settings_main) != null) {
            missingId = R.id.audioOffloadRow;
            // The generic return type of findChildViewById is inferred from the variable it is
            // assigned to. A view that has this id but is not a LinearLayout therefore fails with
            // a ClassCastException here, not with the missing-view error.
            LinearLayout audioOffloadRow = ViewBindings.findChildViewById(rootView, R.id.audioOffloadRow);
            if (audioOffloadRow != null) {
                missingId = R.id.languageRow;
                LinearLayout languageRow = ViewBindings.findChildViewById(rootView, R.id.languageRow);
                if (languageRow != null) {
                    missingId = R.id.equalizerRow;
                    LinearLayout equalizerRow = ViewBindings.findChildViewById(rootView, R.id.equalizerRow);
                    if (equalizerRow != null) {
                        missingId = R.id.infoRow;
                        LinearLayout infoRow = ViewBindings.findChildViewById(rootView, R.id.infoRow);
                        if (infoRow != null) {
                            missingId = R.id.stationOrderRow;
                            LinearLayout stationOrderRow = ViewBindings.findChildViewById(rootView, R.id.stationOrderRow);
                            if (stationOrderRow != null) {
                                missingId = R.id.themeRow;
                                LinearLayout themeRow = ViewBindings.findChildViewById(rootView, R.id.themeRow);
                                if (themeRow != null) {
                                    missingId = R.id.audioOffloadIcon;
                                    // The TextView lookups follow the same rule: the id must exist
                                    // among the root's descendants, and the view must be a
                                    // TextView, or this assignment fails.
                                    TextView audioOffloadIcon = ViewBindings.findChildViewById(rootView, R.id.audioOffloadIcon);
                                    if (audioOffloadIcon != null) {
                                        missingId = R.id.audioOffloadText;
                                        TextView audioOffloadText = ViewBindings.findChildViewById(rootView, R.id.audioOffloadText);
                                        if (audioOffloadText != null) {
                                            missingId = R.id.settingsBackButton;
                                            TextView backButton = ViewBindings.findChildViewById(rootView, R.id.settingsBackButton);
                                            if (backButton != null) {
                                                missingId = R.id.languageIcon;
                                                TextView languageIcon = ViewBindings.findChildViewById(rootView, R.id.languageIcon);
                                                if (languageIcon != null) {
                                                    missingId = R.id.languageText;
                                                    TextView languageText = ViewBindings.findChildViewById(rootView, R.id.languageText);
                                                    if (languageText != null) {
                                                        missingId = R.id.equalizerIcon;
                                                        TextView equalizerIcon = ViewBindings.findChildViewById(rootView, R.id.equalizerIcon);
                                                        if (equalizerIcon != null) {
                                                            missingId = R.id.equalizerText;
                                                            TextView equalizerText = ViewBindings.findChildViewById(rootView, R.id.equalizerText);
                                                            if (equalizerText != null) {
                                                                missingId = R.id.infoIcon;
                                                                TextView infoIcon = ViewBindings.findChildViewById(rootView, R.id.infoIcon);
                                                                if (infoIcon != null) {
                                                                    missingId = R.id.infoText;
                                                                    TextView infoText = ViewBindings.findChildViewById(rootView, R.id.infoText);
                                                                    if (infoText != null) {
                                                                        missingId = R.id.stationOrderIcon;
                                                                        TextView stationOrderIcon = ViewBindings.findChildViewById(rootView,
                                                                                R.id.stationOrderIcon);
                                                                        if (stationOrderIcon != null) {
                                                                            missingId = R.id.stationOrderText;
                                                                            TextView stationOrderText = ViewBindings.findChildViewById(rootView,
                                                                                    R.id.stationOrderText);
                                                                            if (stationOrderText != null) {
                                                                                missingId = R.id.themeIcon;
                                                                                TextView themeIcon = ViewBindings.findChildViewById(rootView,
                                                                                        R.id.themeIcon);
                                                                                if (themeIcon != null) {
                                                                                    missingId = R.id.themeText;
                                                                                    TextView themeText = ViewBindings.findChildViewById(rootView,
                                                                                            R.id.themeText);
                                                                                    if (themeText != null) {
                                                                                        missingId = R.id.settingsTitleText;
                                                                                        TextView titleText = ViewBindings.findChildViewById(rootView,
                                                                                                R.id.settingsTitleText);
                                                                                        if (titleText != null) {
                                                                                            missingId = R.id.settingsDivider1;
                                                                                            // The dividers are typed as plain View, so any view
                                                                                            // class passes. They are required only so that the
                                                                                            // binding can be built; nothing below reads them.
                                                                                            View firstDivider = ViewBindings.findChildViewById(rootView, R.id.settingsDivider1);
                                                                                            if (firstDivider != null) {
                                                                                                missingId = R.id.settingsDivider2;
                                                                                                View secondDivider = ViewBindings.findChildViewById(rootView, R.id.settingsDivider2);
                                                                                                if (secondDivider != null) {
                                                                                                    missingId = R.id.settingsDivider3;
                                                                                                    View thirdDivider = ViewBindings.findChildViewById(rootView, R.id.settingsDivider3);
                                                                                                    if (thirdDivider != null) {
                                                                                                        missingId = R.id.settingsDivider4;
                                                                                                        View fourthDivider = ViewBindings.findChildViewById(rootView, R.id.settingsDivider4);
                                                                                                        if (fourthDivider != null) {
                                                                                                            missingId = R.id.settingsDivider5;
                                                                                                            View fifthDivider = ViewBindings.findChildViewById(rootView, R.id.settingsDivider5);
                                                                                                            if (fifthDivider != null) {
                                                                                                                missingId = R.id.settingsDivider6;
                                                                                                                View sixthDivider = ViewBindings.findChildViewById(rootView, R.id.settingsDivider6);
                                                                                                                if (sixthDivider != null) {
                                                                                                                    missingId = R.id.settingsDivider7;
                                                                                                                    View seventhDivider = ViewBindings.findChildViewById(rootView, R.id.settingsDivider7);
                                                                                                                    if (seventhDivider != null) {
                                                                                                                        // This cast runs only after every lookup has
                                                                                                                        // succeeded. If the layout's root element is not a
                                                                                                                        // ConstraintLayout, a ClassCastException is thrown
                                                                                                                        // here, after all the checks have passed.
                                                                                                                        ConstraintLayout root = (ConstraintLayout) rootView;
                                                                                                                        // Arguments are matched to the constructor by
                                                                                                                        // position. Most neighbouring arguments share a type
                                                                                                                        // (LinearLayout or TextView), so two swapped
                                                                                                                        // arguments would still compile but bind the wrong
                                                                                                                        // views.
                                                                                                                        SettingsBinding settingsBinding = new SettingsBinding(root,
                                                                                                                                audioOffloadRow, languageRow, equalizerRow, infoRow,
                                                                                                                                stationOrderRow, themeRow, audioOffloadIcon,
                                                                                                                                audioOffloadText, backButton, languageIcon,
                                                                                                                                languageText, equalizerIcon, equalizerText, infoIcon,
                                                                                                                                infoText, stationOrderIcon, stationOrderText,
                                                                                                                                themeIcon, themeText, titleText, firstDivider,
                                                                                                                                secondDivider, thirdDivider, fourthDivider,
                                                                                                                                fifthDivider, sixthDivider, seventhDivider);
                                                                                                                        // The field is assigned before the content is shown,
                                                                                                                        // so code running after setContentView can read the
                                                                                                                        // binding.
                                                                                                                        this.binding = settingsBinding;
                                                                                                                        // This throws a NullPointerException with the given
                                                                                                                        // message if root is null. Root comes from casting
                                                                                                                        // the inflated view, which was already used as a
                                                                                                                        // ViewGroup in the lookups.
                                                                                                                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                                                                                        // This attaches the inflated tree to the window.
                                                                                                                        // From here on, the activity's findViewById can
                                                                                                                        // reach views inside it.
                                                                                                                        setContentView(root);
                                                                                                                        // This searches the attached window hierarchy, so it
                                                                                                                        // finds the same settings_main view whose presence
                                                                                                                        // the chain already confirmed.
                                                                                                                        View mainView = findViewById(R.id.settings_main);
                                                                                                                        // The listener is created with the integer argument
                                                                                                                        // 3 and registered through ViewCompat. ViewCompat
                                                                                                                        // calls it whenever window insets are dispatched to
                                                                                                                        // mainView, which happens here because edge-to-edge
                                                                                                                        // is on.
                                                                                                                        MultiFunction insetsListener = new MultiFunction(3);
                                                                                                                        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

                                                                                                                        // Labels are set only in onCreate. They reflect the
                                                                                                                        // translation database as it stands when the
                                                                                                                        // activity is created and are not refreshed while it
                                                                                                                        // stays open.
                                                                                                                        settingsBinding.titleText.setText(AppServices.getTranslationDatabase().translate("podesavanja_naslov"));

                                                                                                                        // The glyph is a single character from the Unicode
                                                                                                                        // private-use range. It is only meaningful once the
                                                                                                                        // icon typeface below is applied to this view.
                                                                                                                        settingsBinding.themeIcon.setText("\ue324");
                                                                                                                        TextView iconView = settingsBinding.themeIcon;
                                                                                                                        // The context is used only to reach its
                                                                                                                        // AssetManager. The not-null check throws a
                                                                                                                        // NullPointerException with that message if
                                                                                                                        // getApplicationContext returned null.
                                                                                                                        Context context = getApplicationContext();
                                                                                                                        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                                                                                                                        // The typeface is loaded on first use. On a fresh
                                                                                                                        // start it is loaded here for themeIcon, unless
                                                                                                                        // other code already set the static field.
                                                                                                                        // createFromAsset fails with an exception if the
                                                                                                                        // font asset cannot be read, which would abort
                                                                                                                        // onCreate at this point.
                                                                                                                        if (PlaybackState.iconTypeface == null) {
                                                                                                                            PlaybackState.iconTypeface = Typeface.createFromAsset(context.getAssets(),
                                                                                                                                    "material-icons-regular.ttf");
                                                                                                                        }
                                                                                                                        // The typeface is set after the text. The view
                                                                                                                        // redraws the glyph that is already set in the new
                                                                                                                        // font, so the order of these two calls does not
                                                                                                                        // matter.
                                                                                                                        iconView.setTypeface(PlaybackState.iconTypeface);

                                                                                                                        // The remaining rows repeat one sequence: set the
                                                                                                                        // previous row's translated label, then set the next
                                                                                                                        // row's glyph, then fetch the context, then run the
                                                                                                                        // lazy font check, then apply the font.
                                                                                                                        settingsBinding.themeText.setText(AppServices.getTranslationDatabase().translate("podesavanja_tema"));
                                                                                                                        settingsBinding.equalizerIcon.setText("\ue429");
                                                                                                                        iconView = settingsBinding.equalizerIcon;
                                                                                                                        context = getApplicationContext();
                                                                                                                        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                                                                                                                        // This is the same lazy check. createFromAsset
                                                                                                                        // either returns a typeface or throws, so after the
                                                                                                                        // themeIcon step the field is already set and this
                                                                                                                        // branch is skipped unless the static field was
                                                                                                                        // cleared in between. The same holds for the four
                                                                                                                        // later repeats of this check.
                                                                                                                        if (PlaybackState.iconTypeface == null) {
                                                                                                                            PlaybackState.iconTypeface = Typeface.createFromAsset(context.getAssets(),
                                                                                                                                    "material-icons-regular.ttf");
                                                                                                                        }
                                                                                                                        iconView.setTypeface(PlaybackState.iconTypeface);

                                                                                                                        // The translate keys are literal strings. They must
                                                                                                                        // match entries in the translation database exactly;
                                                                                                                        // what translate returns for an unknown key depends
                                                                                                                        // on that database.
                                                                                                                        settingsBinding.equalizerText.setText(AppServices.getTranslationDatabase().translate("podesavanja_ekvilajzeri"));
                                                                                                                        // This glyph is also a private-use character, which
                                                                                                                        // is why the font step is repeated for
                                                                                                                        // stationOrderIcon right after it.
                                                                                                                        settingsBinding.stationOrderIcon.setText("\ue053");
                                                                                                                        iconView = settingsBinding.stationOrderIcon;
                                                                                                                        context = getApplicationContext();
                                                                                                                        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                                                                                                                        if (PlaybackState.iconTypeface == null) {
                                                                                                                            PlaybackState.iconTypeface = Typeface.createFromAsset(context.getAssets(),
                                                                                                                                    "material-icons-regular.ttf");
                                                                                                                        }
                                                                                                                        iconView.setTypeface(PlaybackState.iconTypeface);

                                                                                                                        settingsBinding.stationOrderText.setText(AppServices.getTranslationDatabase().translate("podesavanja_redosled_stanica"));
                                                                                                                        // The language row follows the same glyph-then-font
                                                                                                                        // pattern as the rows above.
                                                                                                                        settingsBinding.languageIcon.setText("\ue894");
                                                                                                                        iconView = settingsBinding.languageIcon;
                                                                                                                        context = getApplicationContext();
                                                                                                                        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                                                                                                                        if (PlaybackState.iconTypeface == null) {
                                                                                                                            PlaybackState.iconTypeface = Typeface.createFromAsset(context.getAssets(),
                                                                                                                                    "material-icons-regular.ttf");
                                                                                                                        }
                                                                                                                        iconView.setTypeface(PlaybackState.iconTypeface);

                                                                                                                        settingsBinding.languageText.setText(AppServices.getTranslationDatabase().translate("izaberite_jezik"));
                                                                                                                        // The audio offload row follows the same pattern.
                                                                                                                        // Its label is set at the next text call, before the
                                                                                                                        // info row's glyph.
                                                                                                                        settingsBinding.audioOffloadIcon.setText("\ue1a6");
                                                                                                                        iconView = settingsBinding.audioOffloadIcon;
                                                                                                                        context = getApplicationContext();
                                                                                                                        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                                                                                                                        if (PlaybackState.iconTypeface == null) {
                                                                                                                            PlaybackState.iconTypeface = Typeface.createFromAsset(context.getAssets(),
                                                                                                                                    "material-icons-regular.ttf");
                                                                                                                        }
                                                                                                                        iconView.setTypeface(PlaybackState.iconTypeface);

                                                                                                                        settingsBinding.audioOffloadText.setText(AppServices.getTranslationDatabase().translate("podesavanja_audio_offload_title"));
                                                                                                                        // The info row is the last row to get a glyph and a
                                                                                                                        // label before the back button.
                                                                                                                        settingsBinding.infoIcon.setText("\ue88f");
                                                                                                                        iconView = settingsBinding.infoIcon;
                                                                                                                        context = getApplicationContext();
                                                                                                                        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                                                                                                                        if (PlaybackState.iconTypeface == null) {
                                                                                                                            PlaybackState.iconTypeface = Typeface.createFromAsset(context.getAssets(),
                                                                                                                                    "material-icons-regular.ttf");
                                                                                                                        }
                                                                                                                        iconView.setTypeface(PlaybackState.iconTypeface);

                                                                                                                        settingsBinding.infoText.setText(AppServices.getTranslationDatabase().translate("podesavanja_info"));
                                                                                                                        // The back button is a TextView that shows an icon
                                                                                                                        // glyph instead of words. It gets the icon font like
                                                                                                                        // the row icons.
                                                                                                                        settingsBinding.backButton.setText("\ue5c4");
                                                                                                                        iconView = settingsBinding.backButton;
                                                                                                                        context = getApplicationContext();
                                                                                                                        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                                                                                                                        if (PlaybackState.iconTypeface == null) {
                                                                                                                            PlaybackState.iconTypeface = Typeface.createFromAsset(context.getAssets(),
                                                                                                                                    "material-icons-regular.ttf");
                                                                                                                        }
                                                                                                                        iconView.setTypeface(PlaybackState.iconTypeface);

                                                                                                                        // The visible text of the back button is only a
                                                                                                                        // glyph, so this translated content description
                                                                                                                        // gives accessibility services a readable label for
                                                                                                                        // it.
                                                                                                                        settingsBinding.backButton.setContentDescription(AppServices.getTranslationDatabase().translate("vrati_se_nazad"));

                                                                                                                        // clickTarget is typed as View, so this one variable
                                                                                                                        // is reused for the back button and for all the
                                                                                                                        // rows.
                                                                                                                        View clickTarget = settingsBinding.backButton;
                                                                                                                        // Each target gets a listener with its own integer
                                                                                                                        // code, from 0 for backButton through 6 for
                                                                                                                        // infoRow. Rows are whole LinearLayouts. A tap
                                                                                                                        // anywhere on a row, icon or label, reaches the
                                                                                                                        // row's listener unless a child is made clickable
                                                                                                                        // itself.
                                                                                                                        SettingsClickListener listener = new SettingsClickListener(this, 0);
                                                                                                                        // The back button is registered with code 0.
                                                                                                                        clickTarget.setOnClickListener(listener);
                                                                                                                        // The listeners are attached in a different order
                                                                                                                        // from their codes. The full mapping is backButton
                                                                                                                        // 0, themeRow 1, equalizerRow 2, stationOrderRow 3,
                                                                                                                        // languageRow 4, audioOffloadRow 5, infoRow 6. Read
                                                                                                                        // the code next to each target, not the order of
                                                                                                                        // these lines.
                                                                                                                        clickTarget = settingsBinding.themeRow;
                                                                                                                        listener = new SettingsClickListener(this, 1);
                                                                                                                        clickTarget.setOnClickListener(listener);
                                                                                                                        clickTarget = settingsBinding.languageRow;
                                                                                                                        // languageRow gets code 4, even though it is the
                                                                                                                        // third target attached.
                                                                                                                        listener = new SettingsClickListener(this, 4);
                                                                                                                        clickTarget.setOnClickListener(listener);
                                                                                                                        clickTarget = settingsBinding.stationOrderRow;
                                                                                                                        listener = new SettingsClickListener(this, 3);
                                                                                                                        clickTarget.setOnClickListener(listener);
                                                                                                                        clickTarget = settingsBinding.infoRow;
                                                                                                                        // infoRow gets code 6, the highest code in use.
                                                                                                                        listener = new SettingsClickListener(this, 6);
                                                                                                                        clickTarget.setOnClickListener(listener);
                                                                                                                        clickTarget = settingsBinding.audioOffloadRow;
                                                                                                                        listener = new SettingsClickListener(this, 5);
                                                                                                                        clickTarget.setOnClickListener(listener);
                                                                                                                        clickTarget = settingsBinding.equalizerRow;
                                                                                                                        listener = new SettingsClickListener(this, 2);
                                                                                                                        // equalizerRow is attached last but gets code 2.
                                                                                                                        clickTarget.setOnClickListener(listener);
                                                                                                                        // This return is the only way onCreate finishes
                                                                                                                        // normally. It skips the throw below.
                                                                                                                        return;
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is only ever assigned R.id constants, so the lookup resolves to a name of the
        // form package:id/entry. That name is more useful in the error message than the raw
        // integer.
        String resourceName = rootView.getResources().getResourceName(missingId);
        // The exception propagates out of onCreate, so the activity fails to start and binding
        // stays null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
