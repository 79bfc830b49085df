package games.moisoni.google_iab.type;

/**
 * Stand-in for google-inapp-billing's ErrorType (not served here): the errors the stand-in reports.
 */
public enum ErrorType {
    CLIENT_NOT_READY,
    PRODUCT_NOT_EXIST,
    PRODUCT_ID_QUERY_FAILED,
    BILLING_UNAVAILABLE,
    BILLING_ERROR
}
