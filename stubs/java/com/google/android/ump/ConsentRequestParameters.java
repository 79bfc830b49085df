package com.google.android.ump;

/**
 * Stand-in for UMP's ConsentRequestParameters (not served here): an empty request.
 */
public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
