// Stand-in for the Google Mobile Ads SDK's AdListener (AdMob is a service that is not rebuilt here):
// the load events a loader reports; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
