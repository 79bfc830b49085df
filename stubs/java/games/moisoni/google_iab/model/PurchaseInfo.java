package games.moisoni.google_iab.model;

/**
 * Stand-in for google-inapp-billing's PurchaseInfo (not served here).
 */
public class PurchaseInfo {
    /** Purchase.PurchaseState.PURCHASED of the Play Billing library. */
    public static final int PURCHASED = 1;

    private final ProductInfo productInfo;
    private final int purchaseState;

    public PurchaseInfo(ProductInfo productInfo, int purchaseState) {
        this.productInfo = productInfo;
        this.purchaseState = purchaseState;
    }

    public String getProduct() {
        return productInfo.getProduct();
    }

    public boolean isPurchased() {
        return purchaseState == PURCHASED;
    }
}
