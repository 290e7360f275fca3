// Stand-in for the Facebook Audience Network SDK's NativeAdListener: told when a single native ad
// has loaded.
package com.facebook.ads;

public interface NativeAdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);
}
