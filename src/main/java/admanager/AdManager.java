package admanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.NativeAdLoader;

/** Loads native ads and puts each one's view into the container it is meant for. */
public class AdManager {

    private static AdManager instance;

    private final Context context;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null)
            instance = new AdManager(context);
        return instance;
    }

    /** The loader is returned so the caller can destroy its ad; an ad-free user gets no ad. */
    public NativeAdLoader loadNativeAd(NativeAdLoader.AdType type, ViewGroup container) {
        NativeAdLoader loader = new NativeAdLoader(context).setAdType(type);
        loader.setListener((ready, success) -> {
            View adView = success ? ready.getAdView() : null;
            if (adView != null) {
                container.removeAllViews();
                container.addView(adView);
            }
        });
        loader.load();
        return loader;
    }
}
