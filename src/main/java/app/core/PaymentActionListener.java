/*
 * Runs one of four PaymentActivity button actions, picked by action. Action 0 closes the activity,
 * and 1 and 2 start a subscription purchase for the yearly or monthly product through the
 * activity's billingConnector. Any other value opens TermsActivity.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.view.View;

import com.evleria.PaymentActivity;
import com.evleria.TermsActivity;
import com.evleria.ostalo.SubscriptionHelper;

public final class PaymentActionListener implements View.OnClickListener {
    public final int action;
    public final PaymentActivity activity;

    public PaymentActionListener(PaymentActivity paymentActivity, int action) {
        this.action = action;
        this.activity = paymentActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        PaymentActivity paymentActivity = this.activity;
        switch (i) {
            case 0:
                int closeMode = PaymentActivity.defaultMode;
                paymentActivity.finish();
                return;
            case 1:
                // Subscribing needs the activity's billingConnector to be set by the time of the
                // click; if it is null, Kotlin's uninitialized-property exception naming
                // "subscription" is thrown and throw null is never reached.
                SubscriptionHelper billingHelper = paymentActivity.billingConnector;
                if (billingHelper != null) {
                    billingHelper.subscribe(paymentActivity, "brsyearly");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("subscription");
                    throw null;
                }
            case 2:
                // Same rule as the yearly branch; only the product id passed to subscribe differs.
                SubscriptionHelper billingHelper2 = paymentActivity.billingConnector;
                if (billingHelper2 != null) {
                    billingHelper2.subscribe(paymentActivity, "brsmonthly");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("subscription");
                    throw null;
                }
            default:
                int termsMode = PaymentActivity.defaultMode;
                // Unlike case 0, the payment screen is not finished, so TermsActivity opens on top
                // of it.
                paymentActivity.startActivity(new Intent(paymentActivity, TermsActivity.class));
                return;
        }
    }
}
