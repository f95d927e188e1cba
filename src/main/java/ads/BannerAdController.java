package ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import config.AdConfig;
import consent.AdConsent;

/** Puts one banner ad in a container; nothing is shown to an ad-free (premium) user. */
public class BannerAdController {

    private final Activity activity;
    private final ViewGroup container;
    private AdView adView;

    public BannerAdController(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void show() {
        AdConfig settings = new AdConfig(activity);
        if (settings.isAdFree() || adView != null)
            return;
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(settings.getBannerAdUnitId());
        container.addView(adView);
        adView.loadAd(AdConsent.instance.buildAdRequest());
    }

    public void destroy() {
        if (adView == null)
            return;
        container.removeView(adView);
        adView.destroy();
        adView = null;
    }
}
