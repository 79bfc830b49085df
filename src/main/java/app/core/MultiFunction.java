package app.core;

import E4.f0_2;

import P.t0_2;

import android.util.Log;
import android.view.View;

import com.evleria.MainActivity;
import com.evleria.PaymentActivity;
import com.evleria.SettingsActivity;
import com.evleria.SubscriptionActivity;
import com.evleria.TermsActivity;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

/**
 * One class stands in for several single-method interfaces. `type` picks the branch in each
 * method, and any type a method has no case for falls to that method's default branch.
 */
public final class MultiFunction implements W3.d_2, P.o_2, w4.w_2, B2.d_2, P4.e_2, D4.e_2, R0.s_2 {
    public final int type;

    public MultiFunction(int type) {
        this.type = type;
    }

    @Override
    public t0_2 c(View view, t0_2 insets) {
        // Each case reads a static field of its activity first, then pads the view by the system insets.
        switch (this.type) {
            case 1:
                int mainMode = MainActivity.defaultMode;
                X5.h_2.e(view, "v");
                H.c_2 mainInsets = insets.a.f(519);
                X5.h_2.d(mainInsets, "getInsets(...)");
                // This overwrites whatever padding the view had with the inset values. The insets
                // are then returned as received, not consumed.
                view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d);
                return insets;
            case 2:
                int paymentMode = PaymentActivity.defaultMode;
                X5.h_2.e(view, "v");
                H.c_2 paymentInsets = insets.a.f(519);
                X5.h_2.d(paymentInsets, "getInsets(...)");
                view.setPadding(paymentInsets.a, paymentInsets.b, paymentInsets.c, paymentInsets.d);
                return insets;
            case 3:
                int settingsTab = SettingsActivity.defaultTab;
                X5.h_2.e(view, "v");
                H.c_2 settingsInsets = insets.a.f(519);
                X5.h_2.d(settingsInsets, "getInsets(...)");
                view.setPadding(settingsInsets.a, settingsInsets.b, settingsInsets.c, settingsInsets.d);
                return insets;
            case 4:
                int subscriptionTab = SubscriptionActivity.defaultTab;
                X5.h_2.e(view, "v");
                H.c_2 subscriptionInsets = insets.a.f(519);
                X5.h_2.d(subscriptionInsets, "getInsets(...)");
                view.setPadding(subscriptionInsets.a, subscriptionInsets.b, subscriptionInsets.c, subscriptionInsets.d);
                return insets;
            default:
                int termsValue = TermsActivity.defaultValue;
                X5.h_2.e(view, "v");
                H.c_2 termsInsets = insets.a.f(519);
                X5.h_2.d(termsInsets, "getInsets(...)");
                view.setPadding(termsInsets.a, termsInsets.b, termsInsets.c, termsInsets.d);
                return insets;
        }
    }

    @Override
    public R0.p_2[] d() {
        // Each call builds a fresh array and a fresh object, so callers never share an instance.
        // Types 12 to 16 have their own entry and every other type gets the default.
        switch (this.type) {
            case 12:
                return new R0.p_2[]{new y1.a_2()};
            case 13:
                return new R0.p_2[]{new y1.c_2()};
            case 14:
                return new R0.p_2[]{new y1.d_2(0)};
            case 15:
                return new R0.p_2[]{new y1.q_2()};
            case 16:
                r0.t_2 adjuster = new r0.t_2(0L);
                E4.J_2 defaultList = E4.L_2.E;
                return new R0.p_2[]{new y1.t_2(1, 1, o1.j.C, adjuster, new M.i_2(0, f0_2.H))};
            default:
                return new R0.p_2[]{new z1.c_2()};
        }
    }

    @Override
    public Object u(W2.o_2 components) {
        switch (this.type) {
            // Only type 9 uses b. Every other type goes through a.
            case 9:
                return FirebaseSessionsRegistrar.b(components);
            default:
                return FirebaseSessionsRegistrar.a(components);
        }
    }

    @Override
    public void g(W3.p_2 result) {
    }

    @Override
    public Object apply_2(Object obj) {
        switch (this.type) {
            case 7:
                // For type 7, obj must be an x5.K or the cast throws ClassCastException. The log
                // line is written on every call with the same fixed text, whatever the event.
                String encoded = x5.L_2.b.l((x5.K) obj);
                X5.h_2.d(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START");
                byte[] bytes = encoded.getBytes(e6.a_2.a);
                X5.h_2.d(bytes, "getBytes(...)");
                return bytes;
            default:
                // Every type except 7 lands here, and obj must be a K0.h_2.
                return E4.L_2.t(((K0.h_2) obj).D);
        }
    }

    /**
     * The argument is not read. This constructor always fixes type 7, so apply_2 takes the
     * encoding branch.
     */
    public MultiFunction(x5.l_2 source) {
        this.type = 7;
    }
}
