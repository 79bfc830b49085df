/*
 * Listens for the consent form being dismissed and asks the held GlavniActivity to load the
 * consent form again. The FormError argument is not read.
 */
package app.core;

import com.evleria.GlavniActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ActivityTask implements ConsentForm.OnConsentFormDismissedListener {
    public final int code;
    public final GlavniActivity activity;

    public ActivityTask(GlavniActivity activity, int code) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        int type = this.code;
        GlavniActivity activity = this.activity;
        // ConsentFormListener creates this with code 0 when it shows a form whose consent is
        // required.
        switch (type) {
            case 0:
                activity.loadConsentForm();
                break;
            default:
                activity.loadConsentForm();
                break;
        }
    }
}
