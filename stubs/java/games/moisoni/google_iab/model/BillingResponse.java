/*
 * Holds an error's type, message and code; unlike the library's class, it has no getters.
 */
package games.moisoni.google_iab.model;

import games.moisoni.google_iab.type.ErrorType;

/**
 * Stand-in for google-inapp-billing's BillingResponse (not served here).
 */
public class BillingResponse {
    private final ErrorType errorType;
    private final String debugMessage;
    private final int responseCode;

    public BillingResponse(ErrorType errorType, String debugMessage, int responseCode) {
        this.errorType = errorType;
        this.debugMessage = debugMessage;
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "BillingResponse{errorType=" + errorType + ", responseCode=" + responseCode + ", debugMessage='"
                + debugMessage + "'}";
    }
}
