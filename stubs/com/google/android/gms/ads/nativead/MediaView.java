// Stand-in for the Google Mobile Ads SDK's MediaView (AdMob is a service that is not rebuilt here):
// the area a native ad's image or video would fill; the plain ad leaves it as laid out.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
