package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for UMP's UserMessagingPlatform (not served here). The consent status is kept, as UMP keeps it, in the
 * preferences file "__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__". An update answers NOT_REQUIRED (no form available)
 * unless a test has called {@link #requireConsent}: then it answers REQUIRED until the form has been shown; showing
 * the form stores the answer the test gave as the IAB TCF strings in the app's default preferences, as the real form
 * does, and the status becomes OBTAINED. All answers arrive on the main thread.
 */
public final class UserMessagingPlatform {

    private static boolean consentRequired;
    private static String[] userAnswer;

    private UserMessagingPlatform() {
    }

    /**
     * Test call (stand-in only): the device is where consent is required, and the user's answer on the form as the
     * IABTCF_PurposeConsents, IABTCF_PurposeLegitimateInterests, IABTCF_VendorConsents and
     * IABTCF_VendorLegitimateInterests strings.
     */
    public static void requireConsent(String purposeConsents, String purposeLegitimateInterests,
                                      String vendorConsents, String vendorLegitimateInterests) {
        consentRequired = true;
        userAnswer = new String[]{purposeConsents, purposeLegitimateInterests, vendorConsents, vendorLegitimateInterests};
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new StoredConsentInformation(context.getApplicationContext());
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        StoredConsentInformation information = new StoredConsentInformation(context.getApplicationContext());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (information.isConsentFormAvailable()) {
                onSuccess.onConsentFormLoadSuccess(information::showForm);
            } else {
                onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
            }
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final class StoredConsentInformation implements ConsentInformation {
        private final Context context;
        private final SharedPreferences store;

        StoredConsentInformation(Context context) {
            this.context = context;
            this.store = context.getSharedPreferences("__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__", Context.MODE_PRIVATE);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            int status = getConsentStatus();
            if (status != ConsentStatus.OBTAINED || !consentRequired) {
                status = consentRequired ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
            }
            store.edit().putInt("consent_status", status).commit();
            new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public int getConsentStatus() {
            return store.getInt("consent_status", ConsentStatus.UNKNOWN);
        }

        @Override
        public boolean isConsentFormAvailable() {
            int status = getConsentStatus();
            return status == ConsentStatus.REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public void reset() {
            store.edit().clear().commit();
        }

        void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
            String[] answer = userAnswer;
            if (answer != null) {
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                        .putString("IABTCF_PurposeConsents", answer[0])
                        .putString("IABTCF_PurposeLegitimateInterests", answer[1])
                        .putString("IABTCF_VendorConsents", answer[2])
                        .putString("IABTCF_VendorLegitimateInterests", answer[3])
                        .commit();
            }
            store.edit().putInt("consent_status", ConsentStatus.OBTAINED).commit();
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
        }
    }
}
