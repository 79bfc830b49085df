/*
 * Coroutine step that switches four AdsSettings flags on: ads, consent, banner and interstitial.
 * i() builds a fresh instance through j and calls its m with the unit value, so the flags are set
 * during i itself.
 */
package app.radio;

import settings.AdsSettings;

public final class ResetConsentContinuation extends Q5.h_2 implements W5.p_2 {
    @Override
    public final Object i(Object obj, Object continuation) {
        g6.t_2 coroutineScope = (g6.t_2) obj;
        ResetConsentContinuation lambda = (ResetConsentContinuation) j((O5.d_2) continuation, coroutineScope);
        L5.h_2 unit = L5.h_2.a;
        lambda.m(unit);
        return unit;
    }

    @Override
    public final O5.d_2 j(O5.d_2 continuation, Object obj) {
        return new ResetConsentContinuation(2, continuation);
    }

    @Override
    public final Object m(Object obj) {
        C1.i_2.B(obj);
        // Each write calls AdsSettings.getInstance() again, and they run in order, ads first,
        // interstitial last.
        AdsSettings.getInstance().adsEnabled.f(Boolean.TRUE);
        AdsSettings.getInstance().consentEnabled.f(Boolean.TRUE);
        AdsSettings.getInstance().bannerEnabled.f(Boolean.TRUE);
        AdsSettings.getInstance().interstitialEnabled.f(Boolean.TRUE);
        return L5.h_2.a;
    }

    public ResetConsentContinuation(int i, O5.d_2 continuation) {
        super(i, continuation);
    }
}
