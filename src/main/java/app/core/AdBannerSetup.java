/*
 * Runs once the Mobile Ads SDK reports that initialization is complete. It builds a new banner
 * AdView inside the activity's binding container and sizes it as an anchored adaptive banner for
 * the current width in dp. It then attaches an AdLoadListener, sets the download preference from
 * the consent status, loads the banner and asks the activity for its interstitial. All state lives
 * on the GlavniActivity: isLoaded, adView, binding and consentInformation are read and written
 * directly.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import app.radio.AppServices;
import com.evleria.GlavniActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdBannerSetup implements OnInitializationCompleteListener {
    public final GlavniActivity activity;

    public AdBannerSetup(GlavniActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The old children of the container are removed before the new AdView is added, so a
        // repeated initialization leaves a single banner in it.
        activity.isLoaded = true;
        activity.adView = new AdView(activity);
        activity.binding.adView.removeAllViews();
        activity.binding.adView.addView(activity.adView);
        activity.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdView bannerForSize = activity.adView;
        WindowMetrics currentWindowMetrics;
        Insets insetsIgnoringVisibility;
        AdSize adSize;
        // From API 30 the width is the window bounds minus the left and right system bar insets,
        // converted to dp. For example, a 1080 px window with no side insets at density 2.75 gives
        // 392.7, which the cast cuts to 392 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            currentWindowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Intrinsics.checkNotNullExpressionValue(currentWindowMetrics, "getCurrentWindowMetrics(...)");
            insetsIgnoringVisibility = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            Intrinsics.checkNotNullExpressionValue(insetsIgnoringVisibility, "getInsetsIgnoringVisibility(...)");
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) ((currentWindowMetrics.getBounds().width() - insetsIgnoringVisibility.left - insetsIgnoringVisibility.right) / activity.getResources().getDisplayMetrics().density));
        } else {
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            float density = displayMetrics.density;
            // Below API 30 the container's own width is used. Before layout that width is 0, so
            // the display width in pixels is used instead.
            float width = activity.binding.adView.getWidth();
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) ((width == 0.0f ? displayMetrics.widthPixels : width) / density));
        }
        // The ad size has to be set on the AdView before loadAd is called.
        bannerForSize.setAdSize(adSize);
        AdView bannerForListener = activity.adView;
        bannerForListener.setAdListener(new AdLoadListener());
        if (!activity.isLoaded) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        // Consent value 1 enables downloading, 3 keeps ConsentFormListener's TCF result, others disable it. This is set
        // before the request goes out.
        switch (activity.consentInformation.getConsentStatus()) {
            case 1:
                AppServices.getPrefs().setDownloadEnabled(true);
                break;
            case 3:
                break;
            default:
                AppServices.getPrefs().setDownloadEnabled(false);
                break;
        }
        // The banner request goes out only after the download preference is written, and the
        // interstitial load follows it.
        activity.adView.loadAd(adRequest);
        activity.loadInterstitialAd();
    }
}
