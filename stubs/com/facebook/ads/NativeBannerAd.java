// Stand-in for Audience Network's NativeBannerAd (Meta Audience Network is a service that is not
// rebuilt here): nothing in the app loads one; it can be released.
package com.facebook.ads;

public class NativeBannerAd extends NativeAd {
}
