package com.evleria.ostalo;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import app.radio.AppServices;
import app.radio.PublicKeyHolder;
import app.radio.SubscriptionViewModel;
import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.listener.BillingEventListener;
import games.moisoni.google_iab.model.BillingResponse;
import games.moisoni.google_iab.model.ProductInfo;
import games.moisoni.google_iab.model.PurchaseInfo;
import games.moisoni.google_iab.type.ProductType;

/**
 * The app's billing helper: connects to Google Play for the two subscriptions, keeps their details in
 * PublicKeyHolder.items for the payment screen, and on a purchase of one of them (new, or found on connect) stores
 * premium ("d_r" = 1742865275191L) and posts subscribedState TRUE. Each screen that creates one releases its
 * connector in onDestroy.
 */
public final class SubscriptionHelper {
    private static final List<String> SUBSCRIPTION_IDS = Arrays.asList("brsyearly", "brsmonthly");

    public final BillingConnector connector;

    public SubscriptionHelper(AppCompatActivity activity) {
        connector = new BillingConnector(activity, PublicKeyHolder.publicKey, null)
                .setSubscriptionIds(SUBSCRIPTION_IDS)
                .autoAcknowledge();
        connector.setBillingEventListener(new BillingEventListener() {
            @Override
            public void onProductsFetched(List<ProductInfo> productDetails) {
                // Replaced, not appended: every helper fetches the same products again.
                PublicKeyHolder.items.clear();
                PublicKeyHolder.items.addAll(productDetails);
            }

            @Override
            public void onPurchasedProductsFetched(ProductType productType, List<PurchaseInfo> purchases) {
                grantPremium(purchases);
            }

            @Override
            public void onProductsPurchased(List<PurchaseInfo> purchases) {
                grantPremium(purchases);
            }

            @Override
            public void onPurchaseAcknowledged(PurchaseInfo purchase) {
            }

            @Override
            public void onPurchaseConsumed(PurchaseInfo purchase) {
            }

            @Override
            public void onBillingError(BillingConnector billingConnector, BillingResponse response) {
                Log.w("SubscriptionHelper", "Billing: " + response);
            }

            @Override
            public void onProductQueryError(String productId, BillingResponse response) {
                Log.w("SubscriptionHelper", "Product " + productId + ": " + response);
            }
        });
        connector.connect();
    }

    public void subscribe(Activity activity, String productId) {
        connector.subscribe(activity, productId);
    }

    private static void grantPremium(List<PurchaseInfo> purchases) {
        for (PurchaseInfo purchase : purchases) {
            if (purchase.isPurchased() && SUBSCRIPTION_IDS.contains(purchase.getProduct())) {
                AppServices.getPrefs().setLastUpdateTime(1742865275191L);
                SubscriptionViewModel.getInstance().subscribedState.setValue(Boolean.TRUE);
                return;
            }
        }
    }
}
