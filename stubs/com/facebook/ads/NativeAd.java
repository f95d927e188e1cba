// Stand-in for Audience Network's NativeAd (Meta Audience Network is a service that is not rebuilt
// here): nothing in the app loads one, so releasing it has nothing to free.
package com.facebook.ads;

public class NativeAd {

    public void unregisterView() {
    }

    public void destroy() {
    }
}
