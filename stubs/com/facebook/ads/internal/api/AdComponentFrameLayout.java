// Stand-in for Audience Network's AdComponentFrameLayout (Meta Audience Network is a service that
// is not rebuilt here): the frame its ad layouts are built on.
package com.facebook.ads.internal.api;

import android.content.Context;
import android.widget.FrameLayout;

public class AdComponentFrameLayout extends FrameLayout {

    public AdComponentFrameLayout(Context context) {
        super(context);
    }
}
