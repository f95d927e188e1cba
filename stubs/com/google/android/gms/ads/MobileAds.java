// Stand-in for the Google Mobile Ads SDK entry point (AdMob is a service that is not rebuilt here):
// the stand-in ads need no start-up, so initialize has nothing to do.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
