package games.moisoni.google_iab.type;

/**
 * Stand-in for google-inapp-billing's ProductType (not served here).
 */
public enum ProductType {
    INAPP,
    SUBS,
    COMBINED
}
