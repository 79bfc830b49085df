/*
 * Handles the two SubscriptionActivity buttons: action 0 opens PaymentActivity, and any other
 * value clears the stored subscription token, marks the subscription as skipped and opens
 * GlavniActivity. Both paths finish SubscriptionActivity after starting the next screen, so back
 * navigation does not return to it.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.evleria.GlavniActivity;
import com.evleria.PaymentActivity;
import com.evleria.SubscriptionActivity;
import app.radio.AppServices;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int action;
    public final SubscriptionActivity activity;

    public SubscriptionClickListener(SubscriptionActivity subscriptionActivity, int action) {
        this.action = action;
        this.activity = subscriptionActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SubscriptionActivity subscriptionActivity = this.activity;
        switch (action) {
            case 0:
                Intent intent = new Intent(subscriptionActivity, PaymentActivity.class);
                subscriptionActivity.startActivity(intent);
                subscriptionActivity.finish();
                return;
            default:
                // The token is set to an empty string rather than removed, and both prefs are
                // written before GlavniActivity starts.
                AppServices.getPrefs().setSubscriptionToken("");
                AppServices.getPrefs().setSubscriptionSkipped(true);
                subscriptionActivity.startActivity(new Intent(subscriptionActivity, GlavniActivity.class));
                subscriptionActivity.finish();
                return;
        }
    }
}
