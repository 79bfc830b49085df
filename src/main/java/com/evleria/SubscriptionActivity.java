/*
 * Shows the subscription choice screen. onCreate checks that the required views exist, using the
 * same missing-view chain as the settings screen, then binds them and sets their translated texts.
 * The free button gets SubscriptionClickListener code 1 and the premium button gets code 0. A
 * SubscriptionHelper is created in onCreate and its connector is released in onDestroy, both
 * guarded by the same fixed-string test. A shared SubscriptionViewModel is created if absent, and
 * its subscribedState is observed for this activity's lifecycle.
 */
package com.evleria;

import kotlin.jvm.internal.Intrinsics;
import app.radio.AppServices;
import app.core.MultiFunction;
import app.radio.SubscriptionViewModel;

import bindings.SubscriptionBinding;

import app.radio.ResultHandler;
import app.radio.TranslationDatabase;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import androidx.viewbinding.ViewBindings;
import com.evleria.ostalo.SubscriptionHelper;


import games.moisoni.google_iab.BillingConnector;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;


import java.util.WeakHashMap;

import app.core.SubscriptionClickListener;

public final class SubscriptionActivity extends AppCompatActivity {
    public static final int defaultTab = 0;
    /**
     * Set in onCreate when the fixed-string test holds. onDestroy throws if the test holds but
     * this field is still null.
     */
    public SubscriptionHelper subscription;
    public SubscriptionBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        View rootView = getLayoutInflater().inflate(R.layout.activity_subscription, null, false);
        // id of the required child view that is checked next; reported if it is missing
        int missingId = R.id.subscription_main;
        // Each lookup sets missingId first, so the throw at the end names the first view that is
        // absent.
        if (ViewBindings.findChildViewById(rootView, R.id.subscription_main) != null) {
            missingId = R.id.freeButton;
            Button freeButton = ViewBindings.findChildViewById(rootView, R.id.freeButton);
            if (freeButton != null) {
                missingId = R.id.premiumButton;
                Button premiumButton = ViewBindings.findChildViewById(rootView, R.id.premiumButton);
                if (premiumButton != null) {
                    missingId = R.id.subscriptionLogo;
                    // The logo only has to exist. It is not passed to the binding.
                    if (ViewBindings.findChildViewById(rootView, R.id.subscriptionLogo) != null) {
                        missingId = R.id.freeNoteText;
                        TextView freeNoteText = ViewBindings.findChildViewById(rootView, R.id.freeNoteText);
                        if (freeNoteText != null) {
                            missingId = R.id.premiumNoteText;
                            TextView premiumNoteText = ViewBindings.findChildViewById(rootView, R.id.premiumNoteText);
                            if (premiumNoteText != null) {
                                missingId = R.id.introText;
                                TextView introText = ViewBindings.findChildViewById(rootView, R.id.introText);
                                if (introText != null) {
                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                    SubscriptionBinding subscriptionBinding = new SubscriptionBinding(root, freeButton,
                                            premiumButton, freeNoteText, premiumNoteText, introText);
                                    this.binding = subscriptionBinding;
                                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                    setContentView(root);

                                    View mainView = findViewById(R.id.subscription_main);
                                    // This is the same insets-listener setup as the settings
                                    // screen, but the listener is created with the argument 3's
                                    // counterpart here, 4.
                                    MultiFunction insetsListener = new MultiFunction(4);
                                    ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

                                    // The test compares two fixed literals, so its result is fixed
                                    // by those strings. As written, the literal contains the
                                    // substring, so the helper is created.
                                    if ("playStoreFull".contains("playStore")) {
                                        this.subscription = new SubscriptionHelper(this);
                                    }

                                    // The instance is reused if it already exists and created
                                    // otherwise. Writing it back is a no-op when it was reused.
                                    SubscriptionViewModel subscriptionViewModel = SubscriptionViewModel.instance;
                                    if (subscriptionViewModel == null) {
                                        subscriptionViewModel = new SubscriptionViewModel();
                                    }
                                    SubscriptionViewModel.instance = subscriptionViewModel;
                                    MutableLiveData subscriptionState = subscriptionViewModel.subscribedState;
                                    ResultHandler observer = new ResultHandler(this, 3);
                                    // LiveData ties this observer to the activity's lifecycle. It
                                    // receives values only while the activity is at least started
                                    // and is removed when the activity is destroyed.
                                    subscriptionState.observe(this, observer::invoke);

                                    subscriptionBinding.introText.setText(AppServices.getTranslationDatabase().translate("subs_uvodni_text"));

                                    // The same fixed test decides whether the premium button and
                                    // its note are shown and wired.
                                    if ("playStoreFull".contains("playStore")) {
                                        Button button = (Button) subscriptionBinding.premiumButton;
                                        TranslationDatabase appServices = AppServices.getTranslationDatabase();
                                        button.setText(appServices.translate("subs_dugme_premium_verzija"));
                                        button = (Button) subscriptionBinding.premiumButton;
                                        SubscriptionClickListener subscriptionClickListener = new SubscriptionClickListener(this, 0);
                                        button.setOnClickListener(subscriptionClickListener);
                                        ((TextView) subscriptionBinding.premiumNoteText).setText(AppServices.getTranslationDatabase().translate("subs_ispod_premium_dugme"));
                                        ((Button) subscriptionBinding.premiumButton).setVisibility(0);
                                        ((TextView) subscriptionBinding.premiumNoteText).setVisibility(0);
                                    } else {
                                        ((Button) subscriptionBinding.premiumButton).setVisibility(8);
                                        ((TextView) subscriptionBinding.premiumNoteText).setVisibility(8);
                                    }
                                    // The free button is labelled and wired whatever the outcome
                                    // of the test.
                                    Button freeVersionButton = subscriptionBinding.freeButton;
                                    TranslationDatabase translations = AppServices.getTranslationDatabase();
                                    freeVersionButton.setText(translations.translate("subs_dugme_besplatna_verzija"));
                                    freeVersionButton = subscriptionBinding.freeButton;
                                    SubscriptionClickListener subscriptionClickListener = new SubscriptionClickListener(this, 1);
                                    freeVersionButton.setOnClickListener(subscriptionClickListener);
                                    subscriptionBinding.freeNoteText.setText(AppServices.getTranslationDatabase().translate("subs_ispod_besplatnog_dugme"));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the view whose lookup failed.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This mirrors the test in onCreate. It only passes the null check if onCreate reached the
        // helper's creation.
        if ("playStoreFull".contains("playStore")) {
            SubscriptionHelper billing = this.subscription;
            if (billing == null) {
                Intrinsics.throwUninitializedPropertyAccessException("subscription");
                throw null;
            }
            ((BillingConnector) billing.connector).release();
        }
    }
}
