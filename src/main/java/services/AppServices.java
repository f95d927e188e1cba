package services;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** Starts the outside services the app uses at start: the ad SDK. */
public final class AppServices {

    private AppServices() {
    }

    public static void initialize(Context context) {
        MobileAds.initialize(context);
    }
}
