/*
 * The stub connector never calls onPurchaseAcknowledged or onPurchaseConsumed.
 */
package games.moisoni.google_iab.listener;

import java.util.List;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.model.BillingResponse;
import games.moisoni.google_iab.model.ProductInfo;
import games.moisoni.google_iab.model.PurchaseInfo;
import games.moisoni.google_iab.type.ProductType;

/**
 * Stand-in for google-inapp-billing's BillingEventListener (not served here): the library's callbacks, all on the
 * main thread.
 */
public interface BillingEventListener {
    void onProductsFetched(List<ProductInfo> productDetails);

    void onPurchasedProductsFetched(ProductType productType, List<PurchaseInfo> purchases);

    void onProductsPurchased(List<PurchaseInfo> purchases);

    void onPurchaseAcknowledged(PurchaseInfo purchase);

    void onPurchaseConsumed(PurchaseInfo purchase);

    void onBillingError(BillingConnector billingConnector, BillingResponse response);

    void onProductQueryError(String productId, BillingResponse response);
}
