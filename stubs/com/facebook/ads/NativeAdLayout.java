// Stand-in for Audience Network's NativeAdLayout (Meta Audience Network is a service that is not
// rebuilt here): the frame a rendered native ad goes into.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.api.AdComponentFrameLayout;

public class NativeAdLayout extends AdComponentFrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }
}
