package consent;

import com.google.android.gms.ads.AdRequest;

/** Builds the ad request every ad loader sends. */
public final class AdConsent {

    public static final AdConsent instance = new AdConsent();

    private AdConsent() {
    }

    public AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }
}
