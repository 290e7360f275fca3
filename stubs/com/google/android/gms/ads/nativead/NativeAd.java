// Stand-in for Google Mobile Ads' nativead.NativeAd: the texts and assets of a loaded native ad.
// AdLoader makes the plain one; a null asset means the ad has none.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();
}
