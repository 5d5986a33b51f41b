// Stand-in for Facebook Audience Network (com.facebook.ads): the error every load reports here.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No ad is available: this build has no ad server.");

    private final String errorMessage;

    /**
     * The library's constructor also takes an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
