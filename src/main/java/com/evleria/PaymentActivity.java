/*
 * Shows the subscription purchase screen. onCreate binds the layout views, creates a billing
 * helper, observes the shared subscription state, and fills in translated texts. The yearly and
 * monthly buttons show prices only when product details for exactly two products are present.
 * Clicks go to PaymentActionListener with code 0 for the back text, 1 for yearly, 2 for monthly
 * and 3 for the terms link. onDestroy releases the connector of the helper that onCreate created.
 */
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

public final class PaymentActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate only after all views are bound; onDestroy reads its connector.
     */
    public SubscriptionHelper billingConnector;
    public static final int defaultMode = 0;
    /**
     * Filled field by field in onCreate; the root layout is not stored in it.
     */
    public PaymentBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Each required id is checked in order, and missingId tracks the id being looked up, so
        // the exception at the end names the first view that is absent.
        View inflatedView = getLayoutInflater().inflate(R.layout.activity_payment, null, false);
        int missingId = R.id.payment_main;
        if (ViewBindings.findChildViewById(inflatedView, R.id.payment_main) != null) {
            missingId = R.id.payYearlyButton;
            Button yearlyButton = ViewBindings.findChildViewById(inflatedView, R.id.payYearlyButton);
            if (yearlyButton != null) {
                missingId = R.id.payMonthlyButton;
                Button monthlyButton = ViewBindings.findChildViewById(inflatedView, R.id.payMonthlyButton);
                if (monthlyButton != null) {
                    missingId = R.id.paymentLogo;
                    if (ViewBindings.findChildViewById(inflatedView, R.id.paymentLogo) != null) {
                        missingId = R.id.payBackButton;
                        TextView backText = ViewBindings.findChildViewById(inflatedView, R.id.payBackButton);
                        if (backText != null) {
                            missingId = R.id.payYearlyDescription;
                            TextView yearlyDescription = ViewBindings.findChildViewById(inflatedView, R.id.payYearlyDescription);
                            if (yearlyDescription != null) {
                                missingId = R.id.payMonthlyDescription;
                                TextView monthlyDescription = ViewBindings.findChildViewById(inflatedView, R.id.payMonthlyDescription);
                                if (monthlyDescription != null) {
                                    missingId = R.id.payPremiumNote;
                                    TextView premiumNote = ViewBindings.findChildViewById(inflatedView, R.id.payPremiumNote);
                                    if (premiumNote != null) {
                                        missingId = R.id.payTitleText;
                                        TextView titleText = ViewBindings.findChildViewById(inflatedView, R.id.payTitleText);
                                        if (titleText != null) {
                                            missingId = R.id.payTermsText;
                                            TextView termsText = ViewBindings.findChildViewById(inflatedView, R.id.payTermsText);
                                            if (termsText != null) {
                                                missingId = R.id.payTermsLink;
                                                TextView termsLink = ViewBindings.findChildViewById(inflatedView, R.id.payTermsLink);
                                                if (termsLink != null) {
                                                    ConstraintLayout root = (ConstraintLayout) inflatedView;
                                                    PaymentBinding paymentBinding = new PaymentBinding(0);
                                                    paymentBinding.yearlyButton = yearlyButton;
                                                    paymentBinding.monthlyButton = monthlyButton;
                                                    paymentBinding.backButton = backText;
                                                    paymentBinding.yearlyDescription = yearlyDescription;
                                                    paymentBinding.monthlyDescription = monthlyDescription;
                                                    paymentBinding.premiumNote = premiumNote;
                                                    paymentBinding.titleText = titleText;
                                                    paymentBinding.termsText = termsText;
                                                    paymentBinding.termsLink = termsLink;
                                                    this.binding = paymentBinding;
                                                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                    setContentView(root);
                                                    View mainView = findViewById(R.id.payment_main);
                                                    MultiFunction insetsListener = new MultiFunction(2);
                                                    ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);
                                                    this.billingConnector = new SubscriptionHelper(this);
                                                    // Reuses the static SubscriptionViewModel.instance,
                                                    // creating and storing one when it is null, so later
                                                    // reads of instance get the same object.
                                                    SubscriptionViewModel subscriptionViewModel = SubscriptionViewModel.instance;
                                                    if (subscriptionViewModel == null) {
                                                        subscriptionViewModel = new SubscriptionViewModel();
                                                    }
                                                    SubscriptionViewModel.instance = subscriptionViewModel;
                                                    // Observes subscribedState with this activity as
                                                    // lifecycle owner and hands each update to a
                                                    // ResultHandler built with this activity and code 2.
                                                    subscriptionViewModel.subscribedState.observe(this, new ResultHandler(this, 2)::invoke);
                                                    // This character is drawn with the icon font set
                                                    // just below. The content description gives the
                                                    // control a translated spoken label.
                                                    this.binding.backButton.setText("\ue5c4");
                                                    TextView backButton = this.binding.backButton;
                                                    Context applicationContext = getApplicationContext();
                                                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                                                    // The font is loaded from assets only once and
                                                    // cached in PlaybackState for reuse.
                                                    if (PlaybackState.iconTypeface == null) {
                                                        PlaybackState.iconTypeface = Typeface.createFromAsset(applicationContext.getAssets(), "material-icons-regular.ttf");
                                                    }
                                                    backButton.setTypeface(PlaybackState.iconTypeface);
                                                    this.binding.backButton.setContentDescription(AppServices.getTranslationDatabase().translate("vrati_se_nazad"));
                                                    this.binding.backButton.setOnClickListener(new PaymentActionListener(this, 0));
                                                    this.binding.termsText.setText(AppServices.getTranslationDatabase().translate("subs_uslovi"));
                                                    this.binding.titleText.setText(AppServices.getTranslationDatabase().translate("subs_naslov"));
                                                    ((TextView) this.binding.premiumNote).setText(AppServices.getTranslationDatabase().translate("subs_ispod_premium_dugme"));
                                                    // Prices are added only when PublicKeyHolder.items
                                                    // holds exactly two products. With any other count,
                                                    // including none, the buttons show only the
                                                    // translated names.
                                                    ArrayList<ProductInfo> entries = PublicKeyHolder.items;
                                                    if (entries.size() == 2) {
                                                        for (ProductInfo subscriptionGroup : entries) {
                                                            String productType = subscriptionGroup.getType();
                                                            List<SubscriptionOfferDetails> products = subscriptionGroup.getSubscriptionOfferDetails();
                                                            // Reads only products whose type is "subs" (ignoring
                                                            // case) and which have offer details; the base plan
                                                            // id then picks the button to update.
                                                            if (StringsKt.equals(productType, "subs", true) && products != null) {
                                                                Iterator<SubscriptionOfferDetails> it = products.iterator();
                                                                while (it.hasNext()) {
                                                                    SubscriptionOfferDetails next = it.next();
                                                                    String productId = next.getBasePlanId();
                                                                    List<PricingPhases> offers = next.getPricingPhases();
                                                                    if (Intrinsics.areEqual(productId, "brsyearly")) {
                                                                        // Each pricing phase overwrites the text, so the
                                                                        // button ends with the name and the last phase's
                                                                        // formatted price on a second line.
                                                                        for (PricingPhases pricingOffer : offers) {
                                                                            ((Button) this.binding.yearlyButton).setText(AppServices.getTranslationDatabase().translate("subs_ime_pretplate_godisnja") + System.lineSeparator() + pricingOffer.getFormattedPrice());
                                                                        }
                                                                    } else if (Intrinsics.areEqual(productId, "brsmonthly")) {
                                                                        // Same as the yearly loop, for the monthly base plan
                                                                        // and button.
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
                                                    // Replaces the termsText set earlier with the short
                                                    // terms description.
                                                    this.binding.termsText.setText(AppServices.getTranslationDatabase().translate("subs_uslovi_kratak_opis"));
                                                    this.binding.termsLink.setText(AppServices.getTranslationDatabase().translate("subs_uslovi_koriscenja_naslov"));
                                                    // The link text is underlined so it reads as a link;
                                                    // the null check skips this when no paint is
                                                    // returned.
                                                    Paint paint = this.binding.termsLink.getPaint();
                                                    if (paint != null) {
                                                        paint.setUnderlineText(true);
                                                    }
                                                    this.binding.termsLink.setOnClickListener(new PaymentActionListener(this, 3));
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
        // Reached only when one of the required views is missing; getResourceName gives the full
        // resource name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the billing connector held by the helper that onCreate created, so it does not
        // outlive this activity.
        this.billingConnector.connector.release();
    }
}
