package app.core;

import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import app.radio.AppServices;
import com.evleria.GlavniActivity;
import com.google.android.gms.ads.AdView;

public final class AdBannerSetup {
    public final GlavniActivity activity;

    public AdBannerSetup(GlavniActivity glavniActivity) {
        this.activity = glavniActivity;
    }

    /**
     * Builds the banner and sizes it to the window width in dp. It sets the download flag from the
     * consent value, then sends the banner request and loads the interstitial.
     */
    public final void setupAds(U2.a_2 initializationStatus) {
        int defaultIndex = GlavniActivity.DEFAULT_INDEX;
        activity.isLoaded = true;
        activity.adView = new AdView(activity);
        activity.binding.adContainer.removeAllViews();
        activity.binding.adContainer.addView(activity.adView);
        activity.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        P2.h_2 adBannerView = activity.adView;
        WindowMetrics currentWindowMetrics;
        Insets insetsIgnoringVisibility;
        P2.f_2 adSize;
        if (Build.VERSION.SDK_INT >= 30) {
            currentWindowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            X5.h_2.d(currentWindowMetrics, "getCurrentWindowMetrics(...)");
            insetsIgnoringVisibility = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            X5.h_2.d(insetsIgnoringVisibility, "getInsetsIgnoringVisibility(...)");
            // Width in dp is usable pixels divided by density. For example, 1080 px with no side
            // insets at density 2.75 gives 392, because the cast truncates.
            adSize = P2.f_2.a(activity, (int) ((currentWindowMetrics.getBounds().width() - insetsIgnoringVisibility.left - insetsIgnoringVisibility.right) / activity.getResources().getDisplayMetrics().density));
        } else {
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            float density = displayMetrics.density;
            // getWidth is 0 before layout, so in that case the full display width is used.
            float width = activity.binding.adContainer.getWidth();
            adSize = P2.f_2.a(activity, (int) ((width == 0.0f ? displayMetrics.widthPixels : width) / density));
        }
        adBannerView.setAdSize(adSize);
        P2.h_2 adBannerView2 = activity.adView;
        adBannerView2.setAdListener(new AdLoadListener());
        if (!activity.isLoaded) {
            return;
        }
        v5.c_2 requestConfig = new v5.c_2(16);
        P2.e_2 adRequest = new P2.e_2(requestConfig);
        // Consent values 1 and 3 enable downloading and every other value disables it. This is set
        // before the request goes out.
        switch (activity.consentInformation.a()) {
            case 1:
                AppServices.getPrefs().setDownloadEnabled(true);
                break;
            case 3:
                AppServices.getPrefs().setDownloadEnabled(true);
                break;
            default:
                AppServices.getPrefs().setDownloadEnabled(false);
                break;
        }
        activity.adView.a(adRequest);
        activity.loadInterstitialAd();
    }
}
