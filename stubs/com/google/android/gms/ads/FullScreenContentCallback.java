// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (AdMob is a service that is
// not rebuilt here).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
