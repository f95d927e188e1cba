// Stand-in for the Google Mobile Ads SDK's AdRequest (AdMob is a service that is not rebuilt here):
// a request carries nothing; check() rejects an ad unit id that is not of AdMob's form.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code AdMob gives to a request it cannot send (INVALID_REQUEST). */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    /** Stand-in helper for the loaders: an error for a malformed unit id, null for a valid one. */
    public static LoadAdError check(String adUnitId) {
        if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+"))
            return null;
        return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + adUnitId);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
