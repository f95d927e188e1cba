package ads;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import config.AdConfig;
import consent.AdConsent;
import logging.Logger;

/**
 * Loads one interstitial ad for an activity and shows it once. Nothing loads for an ad-free
 * (premium) user. The listener hears onAdClosed when the shown ad is closed and onAdFailed when
 * the ad fails to load or there is none to show.
 */
public class InterstitialAdController {

    public interface Listener {
        void onAdClosed();

        void onAdFailed();
    }

    private final Activity activity;
    private final AdConfig settings;
    private InterstitialAd ad;
    private Listener listener;
    private boolean destroyed;

    public InterstitialAdController(Activity activity) {
        this.activity = activity;
        this.settings = new AdConfig(activity);
    }

    public void load() {
        if (settings.isAdFree() || ad != null)
            return;
        InterstitialAd.load(activity, settings.getInterstitialAdUnitId(), AdConsent.instance.buildAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                if (!destroyed)
                    ad = loaded;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Logger.w("Interstitial not loaded: %s", error.getMessage());
                if (!destroyed && listener != null)
                    listener.onAdFailed();
            }
        });
    }

    public boolean isLoaded() {
        return ad != null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the loaded ad, which can be shown only once; without one the listener hears onAdFailed. */
    public void show() {
        if (ad == null) {
            if (listener != null)
                listener.onAdFailed();
            return;
        }
        InterstitialAd shown = ad;
        ad = null;
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null)
                    listener.onAdClosed();
            }
        });
        shown.show(activity);
    }

    public void destroy() {
        destroyed = true;
        ad = null;
        listener = null;
    }
}
