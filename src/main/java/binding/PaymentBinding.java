package binding;

import android.widget.Button;
import android.widget.TextView;

/**
 * View binding of the payment screen (layout 0x7f0d001f, res/layout/activity_payment.xml), filled by PaymentActivity.
 */
public final class PaymentBinding {
    public Button yearlyButton;
    public Button monthlyButton;
    public TextView backButton;
    public TextView yearlyDescription;
    public TextView monthlyDescription;
    public TextView premiumNote;
    public TextView titleText;
    public TextView termsText;
    public TextView termsLink;

    public PaymentBinding(int variant) {
    }
}
