/*
 * Pairs a base plan id with its pricing phases; in this stub each phase carries only a formatted
 * price.
 */
package games.moisoni.google_iab.model;

import java.util.List;

/**
 * Stand-in for google-inapp-billing's SubscriptionOfferDetails (not served here): a base plan and its price phases.
 */
public class SubscriptionOfferDetails {
    private final String basePlanId;
    private final List<PricingPhases> pricingPhases;

    public SubscriptionOfferDetails(String basePlanId, List<PricingPhases> pricingPhases) {
        this.basePlanId = basePlanId;
        this.pricingPhases = pricingPhases;
    }

    public String getBasePlanId() {
        return basePlanId;
    }

    public List<PricingPhases> getPricingPhases() {
        return pricingPhases;
    }

    public static final class PricingPhases {
        private final String formattedPrice;

        public PricingPhases(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
