// Stand-in for the Google Mobile Ads SDK's NativeAdOptions (AdMob is a service that is not rebuilt
// here): the default options, which the stand-in loader needs nothing from.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
