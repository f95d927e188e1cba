// Stand-in for the Google Mobile Ads SDK entry point (AdMob is a service that is not rebuilt here):
// initialize only records that the SDK was started.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static volatile boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
