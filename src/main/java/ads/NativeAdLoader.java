/*
 * Loads one native ad through the AdMob AdLoader and later builds a view for it. load posts a
 * request to the main looper, and every failure posts another. The first ad that arrives is kept
 * only if a listener is set. That ad sets loaded and triggers onAdReady, and any later ad is
 * dropped. setAdType fixes both adType and adSize. getAdView uses adSize to choose the AdMob
 * layout, and uses currentSource to choose between the AdMob ad and the Facebook ad fields. Call
 * setListener before load; an ad that arrives with no listener set is discarded, but loaded still
 * becomes true.
 */
package ads;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalrito.utilscommon.MainApplication;

import config.AdConfig;

import consent.AdConsent;

import com.google.android.gms.ads.LoadAdError;

import logging.Logger;

import app.res.ColorRes;
import app.res.IdRes;
import app.res.LayoutRes;

import app.media.AppUtils;

public class NativeAdLoader {
  private final Context context;

  private final AdConfig settings;

  /**
   * Starting value of currentSource; getAdView maps it to no branch, so it returns null until an
   * AdMob ad is stored.
   */
  public final String defaultKey = "NATIVE_DEFAULT";

  /**
   * Becomes true on the first successful AdMob load and is never reset, so each later ad is
   * ignored by onNativeAdLoaded.
   */
  public boolean loaded = false;

  private com.google.android.gms.ads.nativead.NativeAd admobAd;

  private NativeAd facebookAd;

  private NativeBannerAd facebookBannerAd;

  /**
   * Selects the branch in getAdView; it is switched to adMobKey only when an ad arrives while a
   * listener is set.
   */
  private String currentSource = defaultKey;

  private NativeAdListener listener;

  /**
   * Kept in step with adType by setAdType; the defaults NATIVE_BANNER and FULL already agree.
   */
  private AdSize adSize = AdSize.NATIVE_BANNER;

  private AdType adType = AdType.FULL;

  private final String adMobKey = "NATIVE_ADMOB";

  private final String facebookKey = "NATIVE_FACEBOOK";

  /** Set by destroy; a retry posted before it then sends no request. */
  private boolean destroyed = false;

  private enum AdSize {
    NATIVE_NO_BANNER,
    NATIVE_BANNER
  }

  public static enum AdType {
    FULL,
    NOBANNER,
    MINI,
    BANNER,
    BANNER2
  }

  public static interface NativeAdListener {
    void onAdReady(NativeAdLoader loader, boolean isSuccess);
  }

  /**
   * AdConfig gets the application context, while the given context is used for inflating views,
   * the main looper and the class name in logs.
   */
  public NativeAdLoader(Context context) {
    this.settings = new AdConfig(context.getApplicationContext());
    this.context = context;
  }

  private void loadAdmob() {
    // The unit id "banned" skips the request entirely, and since no failure callback follows, no
    // retry is posted either.
    if (!this.settings.getNativeAdUnitId().equals("banned")) {
      // The chained builder routes each loaded ad to onNativeAdLoaded, logs clicks and failures
      // under adMobKey, and sends the request from AdConsent.
      Logger.i(this.context.getClass().getSimpleName() + ": load admobAd");
      (new AdLoader.Builder(NativeAdLoader.this.context, NativeAdLoader.this.settings.getNativeAdUnitId()))
              .forNativeAd(nativeAd -> onNativeAdLoaded(nativeAd))
              .withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                  super.onAdClicked();
                  MainApplication.logAdClick(NativeAdLoader.this.adMobKey, NativeAdLoader.this.context.getClass().getSimpleName());
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                  super.onAdFailedToLoad(adError);
                  Logger.i(NativeAdLoader.this.context.getClass().getSimpleName() + ": Not display Native Admob" + adError
                          .getMessage());
                  MainApplication.logAdFail(NativeAdLoader.this.adMobKey, NativeAdLoader.this.context.getClass().getSimpleName() + adError.getMessage());
                  // Every failure posts another load, so requests repeat until one succeeds or the
                  // loader is destroyed.
                  loadOnMainThread();
                }

                @Override
                public void onAdLoaded() {
                  super.onAdLoaded();
                  Logger.i(NativeAdLoader.this.context.getClass().getSimpleName() + ": onAdLoaded Admob");
                }

                @Override
                public void onAdClosed() {
                  super.onAdClosed();
                }
              })
              .withNativeAdOptions(new NativeAdOptions.Builder().build())
              .build()
              .loadAd(AdConsent.instance.buildAdRequest());
    } else {
      Logger.i(this.context.getClass().getSimpleName() + ": banned display Native Admob");
    }
  }

  private View inflateAdmobView(com.google.android.gms.ads.nativead.NativeAd preloadAd) {
    // MINI and NOBANNER give NATIVE_NO_BANNER and the small layout; FULL, BANNER and BANNER2 give
    // the full layout.
    int layoutId = this.adSize.equals(AdSize.NATIVE_NO_BANNER) ? LayoutRes.ad_admob_small : LayoutRes.ad_admob;
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The layout root must be a CardView, otherwise the cast throws, and getAdView catches it and
    // returns null.
    View rootView = (CardView)inflater.inflate(layoutId, null, false);
    NativeAdView adView = rootView.findViewById(IdRes.native_ad_view);
    MediaView mediaView = adView.findViewById(IdRes.media_view);
    // Each asset view is registered with the NativeAdView before it is filled, so the views below
    // can be read back through its getters.
    adView.setMediaView(mediaView);
    adView.setHeadlineView(adView.findViewById(IdRes.primary));
    adView.setBodyView(adView.findViewById(IdRes.body));
    adView.setCallToActionView(adView.findViewById(IdRes.cta));
    adView.setIconView(adView.findViewById(IdRes.icon));
    adView.setStarRatingView(adView.findViewById(IdRes.rating_bar));
    adView.setAdvertiserView(adView.findViewById(IdRes.secondary));
    ((TextView)adView.getHeadlineView()).setText(preloadAd.getHeadline());
    // Only the body view is null-checked; the headline, call-to-action, icon, rating and
    // advertiser ids must exist in both layouts, or a NullPointerException ends in getAdView
    // returning null.
    if (adView.getBodyView() != null)
      ((TextView)adView.getBodyView()).setText(preloadAd.getBody());
    ((Button)adView.getCallToActionView()).setText(preloadAd.getCallToAction());
    com.google.android.gms.ads.nativead.NativeAd.Image icon = preloadAd.getIcon();
    if (icon == null) {
      // A missing icon, rating or advertiser collapses its view instead of leaving an empty slot.
      adView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }
    if (preloadAd.getStarRating() == null) {
      adView.getStarRatingView().setVisibility(View.GONE);
    } else {
      ((RatingBar)adView.getStarRatingView()).setRating(preloadAd.getStarRating().floatValue());
      adView.getStarRatingView().setVisibility(View.VISIBLE);
    }
    if (preloadAd.getAdvertiser() == null) {
      adView.getAdvertiserView().setVisibility(View.GONE);
    } else {
      ((TextView)adView.getAdvertiserView()).setText(preloadAd.getAdvertiser());
      adView.getAdvertiserView().setVisibility(View.VISIBLE);
    }
    // Binding the ad comes after all assets are filled, so the view is complete when it is
    // attached.
    adView.setNativeAd(preloadAd);
    return rootView;
  }

  private View renderBannerAd(NativeBannerAd facebookBannerAd) {
    // Fixed theme colours are applied, the banner is rendered with the 100-high template, and it
    // is wrapped full width with wrap_content height.
    NativeAdViewAttributes attributes = (new NativeAdViewAttributes(this.context)).setBackgroundColor(ContextCompat.getColor(this.context, ColorRes.theme_for_ad)).setTitleTextColor(ContextCompat.getColor(this.context, ColorRes.primary_text)).setDescriptionTextColor(ContextCompat.getColor(this.context, ColorRes.secondary_text)).setButtonColor(ContextCompat.getColor(this.context, ColorRes.primary_text_white)).setButtonTextColor(ContextCompat.getColor(this.context, ColorRes.google_play_color));
    View adView = NativeBannerAdView.render(this.context, facebookBannerAd, NativeBannerAdView.Type.HEIGHT_100, attributes);
    AdComponentFrameLayout nativeAdLayout = new NativeAdLayout(this.context);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    nativeAdLayout.setLayoutParams(params);
    nativeAdLayout.addView(adView);
    return nativeAdLayout;
  }

  private View renderFacebookAd(NativeAd facebookAd) {
    NativeAdViewAttributes attributes = (new NativeAdViewAttributes(this.context)).setBackgroundColor(ContextCompat.getColor(this.context, ColorRes.theme_for_ad)).setTitleTextColor(ContextCompat.getColor(this.context, ColorRes.primary_text)).setDescriptionTextColor(ContextCompat.getColor(this.context, ColorRes.secondary_text)).setButtonColor(ContextCompat.getColor(this.context, ColorRes.primary_text_white)).setButtonTextColor(ContextCompat.getColor(this.context, ColorRes.google_play_color));
    View adView = com.facebook.ads.NativeAdView.render(this.context, facebookAd, attributes);
    NativeAdLayout adLayout = new NativeAdLayout(this.context);
    FrameLayout.LayoutParams params = null;
    // Landscape gives a 180 dp container and any other orientation 280 dp, each converted to
    // pixels by AppUtils.dpToPx.
    if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(180, this.context));
    } else {
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(280, this.context));
    }
    adLayout.setLayoutParams(params);
    adLayout.addView(adView);
    return adLayout;
  }

  private void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd preloadAd) {
    Logger.i(this.context.getClass().getSimpleName() + ": onNativeAdLoaded Admob");
    // Without a listener the ad is neither stored nor reported, yet loaded still flips. For
    // example, load runs with no listener, an ad arrives, loaded becomes true and currentSource
    // stays defaultKey, so getAdView returns null.
    if (!this.loaded) {
      if (this.listener != null) {
        this.currentSource = this.adMobKey;
        this.admobAd = preloadAd;
        // The advertiser name is stored in AdConfig and may be null when the ad carries none.
        this.settings.saveAdvertiser(preloadAd.getAdvertiser());
        this.listener.onAdReady(this, true);
      }
      this.loaded = true;
    }
  }

  /**
   * The flag is raised first, so a load still queued in loadOnMainThread sends nothing; each held
   * ad is then released, and Facebook ads have their views unregistered first.
   */
  public void destroy() {
    this.destroyed = true;
    if (this.admobAd != null)
      this.admobAd.destroy();
    if (this.facebookAd != null) {
      this.facebookAd.unregisterView();
      this.facebookAd.destroy();
    }
    if (this.facebookBannerAd != null) {
      this.facebookBannerAd.unregisterView();
      this.facebookBannerAd.destroy();
    }
  }

  public View getAdView() {
    // Ad-free mode returns null before anything is logged or rendered.
    if (this.settings.isAdFree())
      return null;
    try {
      StringBuilder sb = new StringBuilder();
      sb.append("showAdApi");
      sb.append(this.currentSource);
      Logger.i(sb.toString());
      if (supportsType(getAdType())) {
        String source = this.currentSource;
        // The string switch is written as hashCode plus equals: NATIVE_ADMOB gives 0,
        // NATIVE_FACEBOOK gives 1, and defaultKey stays -1 and returns null.
        byte sourceType = -1;
        switch (source.hashCode()) {
          case 1562190318:
            if (source.equals("NATIVE_FACEBOOK"))
              sourceType = 1;
            break;
          case 1666319797:
            if (source.equals("NATIVE_ADMOB"))
              sourceType = 0;
            break;
        }
        switch (sourceType) {
          case 0:
            MainApplication.logAd(this.adMobKey, this.context.getClass().getSimpleName());
            // When the source is AdMob but admobAd is null, control falls through to the Facebook
            // path below.
            if (this.admobAd != null) {
              View view = inflateAdmobView(this.admobAd);
              return view;
            }
            // Without a loaded Admob ad the Facebook ads are tried
            break;
          case 1:
            break;
          default:
            return null;
        }
        // The full Facebook ad is preferred over the banner; null is returned when neither is set.
        MainApplication.logAd(this.facebookKey, this.context.getClass().getSimpleName());
        if (this.facebookAd != null) {
          View view = renderFacebookAd(this.facebookAd);
          return view;
        }
        if (this.facebookBannerAd != null) {
          View view = renderBannerAd(this.facebookBannerAd);
          return view;
        }
        return null;
      }
      throw new IllegalArgumentException("chon sai type ads và type native");
    } catch (Throwable throwable) {
      Logger.error(throwable);
      return null;
    }
  }

  public boolean supportsType(AdType type) {
    boolean matches;
    // MINI and NOBANNER require NATIVE_NO_BANNER, and every other type requires NATIVE_BANNER.
    if (type.equals(AdType.MINI) || type.equals(AdType.NOBANNER)) {
      matches = this.adSize.equals(AdSize.NATIVE_NO_BANNER);
    } else {
      matches = this.adSize.equals(AdSize.NATIVE_BANNER);
    }
    return matches;
  }

  public void load() {
    // In ad-free mode no request is posted, so no listener callback ever comes.
    if (this.settings.isAdFree())
      return;
    Logger.i("loadNative");
    loadOnMainThread();
  }

  /**
   * A new Handler on the context's main looper is created for each post, so load may be called
   * from any thread. The destroyed check runs when the post executes, not when it is queued.
   */
  private void loadOnMainThread() {
    (new Handler(this.context.getMainLooper())).post(new Runnable() {
      @Override
      public void run() {
        if (!NativeAdLoader.this.destroyed)
          loadAdmob();
      }
    });
  }

  public AdType getAdType() {
    return this.adType;
  }

  /**
   * Returns this for chaining; it must be called before getAdView so that adSize picks the
   * matching layout.
   */
  public NativeAdLoader setAdType(AdType adType) {
    this.adType = adType;
    if (adType.equals(AdType.MINI) || adType.equals(AdType.NOBANNER)) {
      this.adSize = AdSize.NATIVE_NO_BANNER;
    } else {
      this.adSize = AdSize.NATIVE_BANNER;
    }
    return this;
  }

  /**
   * Returns this for chaining; onNativeAdLoaded reads this field, so set it before load.
   */
  public NativeAdLoader setListener(NativeAdListener listener) {
    this.listener = listener;
    return this;
  }
}
