// Stand-in for Audience Network's NativeAdView (Meta Audience Network is a service that is not
// rebuilt here): render draws a plain ad view, an "Ad" title and a button, in the given colours.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdView {

    public static View render(Context context, NativeAd ad, NativeAdViewAttributes attributes) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(attributes.backgroundColor);
        TextView title = new TextView(context);
        title.setText("Ad");
        title.setTextColor(attributes.titleTextColor);
        view.addView(title);
        Button button = new Button(context);
        button.setText("Open");
        button.setBackgroundColor(attributes.buttonColor);
        button.setTextColor(attributes.buttonTextColor);
        view.addView(button);
        return view;
    }
}
