/*
 * Drives the consent flow from User Messaging Platform callbacks into GlavniActivity. A successful
 * info update loads the form when one is available. Both failure callbacks, and an update with no
 * form, call activity.initializeAds(). Once a form loads, it is stored on the activity and the
 * consent status decides the next step: start ads, show the form with an ActivityTask that reloads
 * it on dismissal, or read the stored IAB TCF strings to set the download preference before ads
 * start. The time the form was last shown is kept under d_p and later checked against a one-year
 * limit.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.radio.AdConsentState;
import app.radio.AppServices;
import com.evleria.GlavniActivity;

import java.util.HashSet;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener, ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final GlavniActivity activity;

    public ConsentFormListener(GlavniActivity activity) {
        this.activity = activity;
    }

    /** The consent information is up to date: the form is loaded when there is one, else ads start. */
    @Override
    public void onConsentInfoUpdateSuccess() {
        if (activity.consentInformation.isConsentFormAvailable()) {
            activity.loadConsentForm();
        } else {
            activity.initializeAds();
        }
    }

    /** A failed update still starts ads, as a form error does. */
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        activity.initializeAds();
    }

    /**
     * When the form cannot load, the consent status is not checked and ads start directly.
     */
    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        activity.initializeAds();
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        String vendorConsentsData;
        GlavniActivity activity = this.activity;
        // The form is stored on the activity before the status is read, even in the branches that
        // do not show it.
        activity.consentForm = form;
        // Status values follow the UMP ConsentStatus constants: 0 unknown, 1 not required, 2
        // required, 3 obtained. Any other value does nothing.
        switch (activity.consentInformation.getConsentStatus()) {
            case 0:
                activity.initializeAds();
                break;
            case 1:
                activity.initializeAds();
                break;
            case 2:
                app.radio.PreferencesStore preferences = AppServices.getPrefs();
                long currentSystemTime = System.currentTimeMillis();
                // Before the form is shown, the current time in ms is saved as d_p, and the status
                // 3 branch measures the one-year limit from that time. Ads are not started in this
                // branch.
                SharedPreferences.Editor editor = preferences.prefs.edit();
                editor.putLong("d_p", currentSystemTime);
                editor.apply();
                form.show(activity, new ActivityTask(activity, 0));
                break;
            case 3:
                // Resets the stored consent once it is older than a year
                if (AppServices.getPrefs().prefs.getLong("d_p", 0L) + 31536000000L < System.currentTimeMillis()) {
                    // If d_p was never written, the stored time is 0, so 0 + 365 × 86,400,000 ms
                    // is always in the past and consent is reset. The TCF values below are still
                    // read in the same call.
                    activity.consentInformation.reset();
                }
                Context context = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                String vendorLiData = "";
                String purposeLiData = "0000000000";
                // The TCF keys are read from the app's default preferences file, named after the
                // package name plus _preferences, where a consent platform writes them under the
                // IAB TCF standard.
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                String existingPurposeConsentsData = sharedPreferences.getString("IABTCF_PurposeConsents", "0000000000");
                if (existingPurposeConsentsData == null) existingPurposeConsentsData = "0000000000";
                String existingPurposeLiData = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "0000000000");
                // A shorter string counts its missing purposes as unset.
                if (existingPurposeLiData != null) purposeLiData = existingPurposeLiData + "0000000000";
                String existingVendorLiData = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
                if (existingVendorLiData != null) vendorLiData = existingVendorLiData;
                String existingVendorConsentsData = sharedPreferences.getString("IABTCF_VendorConsents", "0");
                if (existingVendorConsentsData != null) vendorConsentsData = existingVendorConsentsData;
                else vendorConsentsData = "0";
                // Both vendor flags start true and are only cleared further down. consentState
                // starts as NONE, which stays the result when the purpose string is "0" or shorter
                // than ten characters.
                boolean hasVendorConsent = true;

                AdConsentState consentState = AdConsentState.NONE;
                boolean hasVendorLi = true;
                if (!existingPurposeConsentsData.equals("0") && existingPurposeConsentsData.length() >= 10) {
                    // Purpose characters are 0-based, so indices 0, 2 and 3 are purposes 1, 3 and
                    // 4. All three give ALL, purpose 1 alone gives NONPERSONALIZED, and anything
                    // else gives LIMITED.
                    if (existingPurposeConsentsData.charAt(0) == '1' && existingPurposeConsentsData.charAt(2) == '1' && existingPurposeConsentsData.charAt(3) == '1') {
                        consentState = AdConsentState.ALL;
                    } else if (existingPurposeConsentsData.charAt(0) == '1') {
                        consentState = AdConsentState.NONPERSONALIZED;
                    } else {
                        consentState = AdConsentState.LIMITED;
                    }
                    // Purposes 2, 7, 9 and 10 (indices 1, 6, 8 and 9) each need either consent or
                    // legitimate interest, and any one missing from both strings forces NONE. For
                    // example, consents "1011111111" with interests "0100000000" pass index 1
                    // through the interest string and end as ALL.
                    if ((existingPurposeConsentsData.charAt(1) != '1' && purposeLiData.charAt(1) != '1') || (existingPurposeConsentsData.charAt(6) != '1' && purposeLiData.charAt(6) != '1') || (existingPurposeConsentsData.charAt(8) != '1' && purposeLiData.charAt(8) != '1') || (existingPurposeConsentsData.charAt(9) != '1' && purposeLiData.charAt(9) != '1')) {
                        consentState = AdConsentState.NONE;
                    } else {
                        // Position 754 must be '1' in both the vendor consent string and the
                        // vendor interest string. A string shorter than 755 characters counts as
                        // '0', and failing either string gives NONE.
                        if (vendorConsentsData.length() < 755 || vendorConsentsData.charAt(754) != '1') {
                            hasVendorConsent = false;
                        }
                        if (vendorLiData.length() < 755 || vendorLiData.charAt(754) != '1') {
                            hasVendorLi = false;
                        }
                        if (!hasVendorConsent || !hasVendorLi) {
                            consentState = AdConsentState.NONE;
                        }
                    }
                }

                // Only ALL enables downloading; NONPERSONALIZED and LIMITED disable it just as
                // NONE does.
                switch (consentState) {
                    case ALL:
                        AppServices.getPrefs().setDownloadEnabled(true);
                        break;
                    default:
                        AppServices.getPrefs().setDownloadEnabled(false);
                        break;
                }
                // Ads start in this branch whatever the resulting state, and only after the
                // preference is written.
                activity.initializeAds();
                break;
            default:
                break;
        }
    }
}
