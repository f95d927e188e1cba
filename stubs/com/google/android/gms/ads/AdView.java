// Stand-in for the Google Mobile Ads SDK's banner AdView (AdMob is a service that is not rebuilt
// here): loadAd fills the view, on the main thread, with one plain "Test Ad" line of the banner's
// size; a malformed ad unit id or a destroyed view leaves it empty. No network is used.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Handler(getContext().getMainLooper()).post(() -> {
            if (destroyed || AdRequest.check(adUnitId) != null)
                return;
            float density = getResources().getDisplayMetrics().density;
            TextView banner = new TextView(getContext());
            banner.setText("Test Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(banner, new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density), Gravity.CENTER));
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
