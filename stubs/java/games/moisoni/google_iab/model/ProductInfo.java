/*
 * Holds a product's id, type and base-plan offers, and gives the offers back as a read-only view.
 */
package games.moisoni.google_iab.model;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for google-inapp-billing's ProductInfo (not served here): a product as the catalogue lists it.
 */
public class ProductInfo {
    private final String product;
    private final String type;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    public ProductInfo(String product, String type, List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.product = product;
        this.type = type;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    public String getProduct() {
        return product;
    }

    public String getType() {
        return type;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return Collections.unmodifiableList(subscriptionOfferDetails);
    }
}
