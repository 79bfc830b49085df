package com.evleria;

import kotlin.jvm.internal.Intrinsics;
import app.radio.PublicKeyHolder;
import app.radio.AppServices;
import app.radio.SubscriptionViewModel;
import app.radio.ResultHandler;

import binding.PaymentBinding;

import playback.PlaybackState;

import games.moisoni.google_iab.model.ProductInfo;
import games.moisoni.google_iab.model.SubscriptionOfferDetails;
import games.moisoni.google_iab.model.SubscriptionOfferDetails.PricingPhases;

import androidx.core.view.ViewCompat;


import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.evleria.ostalo.SubscriptionHelper;

import kotlin.text.StringsKt;

import games.moisoni.google_iab.BillingConnector;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import app.core.PaymentActionListener;
import app.core.MultiFunction;

/**
 * Subscription offer screen. It shows yearly and monthly plans with prices when billing data is
 * available.
 */
public final class PaymentActivity extends AppCompatActivity {
    public SubscriptionHelper billingConnector;
    public static final int defaultMode = 0;
    public PaymentBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        View inflatedView = getLayoutInflater().inflate(2131558431, null, false);
        // missingId tracks the lookup in progress. The exception at the end reports the first
        // required view that is absent.
        int missingId = 2131361866;
        if (((ConstraintLayout) ViewBindings.findChildViewById(inflatedView, 2131361866)) != null) {
            missingId = 2131361923;
            Button button = (Button) ViewBindings.findChildViewById(inflatedView, 2131361923);
            if (button != null) {
                missingId = 2131361924;
                Button button2 = (Button) ViewBindings.findChildViewById(inflatedView, 2131361924);
                if (button2 != null) {
                    missingId = 2131362141;
                    if (((ImageView) ViewBindings.findChildViewById(inflatedView, 2131362141)) != null) {
                        missingId = 2131362533;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflatedView, 2131362533);
                        if (textView != null) {
                            missingId = 2131362547;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflatedView, 2131362547);
                            if (textView2 != null) {
                                missingId = 2131362548;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflatedView, 2131362548);
                                if (textView3 != null) {
                                    missingId = 2131362549;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflatedView, 2131362549);
                                    if (textView4 != null) {
                                        missingId = 2131362550;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(inflatedView, 2131362550);
                                        if (textView5 != null) {
                                            missingId = 2131362566;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(inflatedView, 2131362566);
                                            if (textView6 != null) {
                                                missingId = 2131362567;
                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(inflatedView, 2131362567);
                                                if (textView7 != null) {
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflatedView;
                                                    PaymentBinding paymentBinding = new PaymentBinding(0);
                                                    paymentBinding.yearlyButton = button;
                                                    paymentBinding.monthlyButton = button2;
                                                    paymentBinding.backButton = textView;
                                                    paymentBinding.yearlyDescription = textView2;
                                                    paymentBinding.monthlyDescription = textView3;
                                                    paymentBinding.premiumButton = textView4;
                                                    paymentBinding.titleText = textView5;
                                                    paymentBinding.termsText = textView6;
                                                    paymentBinding.termsLink = textView7;
                                                    this.binding = paymentBinding;
                                                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                                    setContentView(constraintLayout);
                                                    View mainView = findViewById(2131361866);
                                                    MultiFunction multiFunction = new MultiFunction(2);
                                                    ViewCompat.setOnApplyWindowInsetsListener(mainView, multiFunction);
                                                    // Created here and released in onDestroy.
                                                    this.billingConnector = new SubscriptionHelper(this);
                                                    SubscriptionViewModel subscriptionViewModel = SubscriptionViewModel.instance;
                                                    // Reuses the process-wide view model when one
                                                    // exists, and creates and stores it otherwise.
                                                    if (subscriptionViewModel == null) {
                                                        subscriptionViewModel = new SubscriptionViewModel();
                                                    }
                                                    SubscriptionViewModel.instance = subscriptionViewModel;
                                                    // Observing with this activity as owner ties the
                                                    // subscription result handling to this screen's
                                                    // lifecycle.
                                                    subscriptionViewModel.subscribedState.observe(this, new ResultHandler(this, 2)::invoke);
                                                    ((TextView) this.binding.backButton).setText("\ue5c4");
                                                    TextView backButton = (TextView) this.binding.backButton;
                                                    Context applicationContext = getApplicationContext();
                                                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                                                    // Cached in PlaybackState, so the font asset is read
                                                    // once per process and shared across screens.
                                                    if (PlaybackState.iconTypeface == null) {
                                                        PlaybackState.iconTypeface = Typeface.createFromAsset(applicationContext.getAssets(), "material-icons-regular.ttf");
                                                    }
                                                    // The back label is a glyph from this icon font.
                                                    // Without the typeface it does not render as an
                                                    // icon.
                                                    backButton.setTypeface(PlaybackState.iconTypeface);
                                                    ((TextView) this.binding.backButton).setContentDescription(AppServices.getTranslationDatabase().translate("vrati_se_nazad"));
                                                    ((TextView) this.binding.backButton).setOnClickListener(new PaymentActionListener(this, 0));
                                                    ((TextView) this.binding.termsText).setText(AppServices.getTranslationDatabase().translate("subs_uslovi"));
                                                    ((TextView) this.binding.titleText).setText(AppServices.getTranslationDatabase().translate("subs_naslov"));
                                                    ((TextView) this.binding.premiumButton).setText(AppServices.getTranslationDatabase().translate("subs_ispod_premium_dugme"));
                                                    ArrayList<ProductInfo> entries = PublicKeyHolder.items;
                                                    // Prices are added only when exactly two groups are
                                                    // present. Any other count shows the plan names
                                                    // alone.
                                                    if (entries.size() == 2) {
                                                        for (ProductInfo subscriptionGroup : entries) {
                                                            String productType = subscriptionGroup.getType();
                                                            List<SubscriptionOfferDetails> products = subscriptionGroup.getSubscriptionOfferDetails();
                                                            // Only groups whose type starts with "subs",
                                                            // ignoring case, are read. A null product list is
                                                            // skipped.
                                                            if (StringsKt.equals(productType, "subs", true) && products != null) {
                                                                Iterator<SubscriptionOfferDetails> it = products.iterator();
                                                                while (it.hasNext()) {
                                                                    SubscriptionOfferDetails next = it.next();
                                                                    String productId = next.getBasePlanId();
                                                                    List<PricingPhases> offers = next.getPricingPhases();
                                                                    if (Intrinsics.areEqual(productId, "brsyearly")) {
                                                                        // Each offer overwrites the button text, so the last
                                                                        // offer in the list decides the price shown. If
                                                                        // there are no offers, the text is left as it was.
                                                                        for (PricingPhases pricingOffer : offers) {
                                                                            ((Button) this.binding.yearlyButton).setText(AppServices.getTranslationDatabase().translate("subs_ime_pretplate_godisnja") + System.lineSeparator() + pricingOffer.getFormattedPrice());
                                                                        }
                                                                    } else if (Intrinsics.areEqual(productId, "brsmonthly")) {
                                                                        // Same rule as the yearly plan: the last offer's
                                                                        // price wins.
                                                                        for (PricingPhases pricingOffer2 : offers) {
                                                                            ((Button) this.binding.monthlyButton).setText(AppServices.getTranslationDatabase().translate("subs_ime_pretplate_mesecna") + System.lineSeparator() + pricingOffer2.getFormattedPrice());
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        ((Button) this.binding.yearlyButton).setText(AppServices.getTranslationDatabase().translate("subs_ime_pretplate_godisnja"));
                                                        ((Button) this.binding.monthlyButton).setText(AppServices.getTranslationDatabase().translate("subs_ime_pretplate_mesecna"));
                                                    }
                                                    ((Button) this.binding.yearlyButton).setOnClickListener(new PaymentActionListener(this, 1));
                                                    ((TextView) this.binding.yearlyDescription).setText(AppServices.getTranslationDatabase().translate("subs_opis_pretplate_godisnja") + System.lineSeparator() + AppServices.getTranslationDatabase().translate("subs_podnaslov"));
                                                    ((Button) this.binding.monthlyButton).setOnClickListener(new PaymentActionListener(this, 2));
                                                    ((TextView) this.binding.monthlyDescription).setText(AppServices.getTranslationDatabase().translate("subs_opis_pretplate_mesecna") + System.lineSeparator() + AppServices.getTranslationDatabase().translate("subs_podnaslov"));
                                                    ((TextView) this.binding.termsText).setText(AppServices.getTranslationDatabase().translate("subs_uslovi_kratak_opis"));
                                                    ((TextView) this.binding.termsLink).setText(AppServices.getTranslationDatabase().translate("subs_uslovi_koriscenja_naslov"));
                                                    // Underlines the terms link so it reads as
                                                    // clickable.
                                                    Paint paint = ((TextView) this.binding.termsLink).getPaint();
                                                    if (paint != null) {
                                                        paint.setUnderlineText(true);
                                                    }
                                                    ((TextView) this.binding.termsLink).setOnClickListener(new PaymentActionListener(this, 3));
                                                    // Reaching here means every required view was found.
                                                    // Any missing view falls through to the exception
                                                    // below.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(missingId)));
    }

    /**
     * Ends the billing connection made in onCreate.
     */
    @Override
    public final void onDestroy() {
        // The platform call comes first, and the billing connector is released after it.
        super.onDestroy();
        this.billingConnector.connector.release();
    }
}
